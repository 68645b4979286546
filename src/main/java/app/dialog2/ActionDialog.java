/*
 * Shows the action layout with a close button that dismisses the dialog and an action view whose
 * debounced click calls onActionClick, which subclasses implement. The action click does not
 * dismiss, so the dialog stays open unless onActionClick closes it.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.callback.DebouncedClickListener;
import res.R;

public abstract class ActionDialog extends BaseDialog {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_action;
    }

    @Override
    public void initViews() {
        findViewById(R.id.btn_close).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_action).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                onActionClick();
            }
        });
    }

    public ActionDialog(@NonNull Context context) {
        super(context);
    }

    public abstract void onActionClick();

}
