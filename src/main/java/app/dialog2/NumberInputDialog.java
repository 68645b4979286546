/*
 * Dialog with a number field. Cancel closes it, and confirm parses the field with
 * NumberUtil.parseInt and passes the int to the subclass's onNumberConfirmed. The confirm text
 * takes the theme color.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.callback.DebouncedClickListener;
import app.config.AppConfig;
import core.R;
import app.utils.NumberUtil;

public abstract class NumberInputDialog extends BaseDialog {

    /**
     * Assigned in initViews and read only when confirm is pressed.
     */
    public EditText inputField;

    public NumberInputDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        inputField = findViewById(R.id.number_field);
        findViewById(R.id.cancel_button).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        TextView confirmButton = findViewById(R.id.confirm_button);
        confirmButton.setTextColor(AppConfig.getThemeColor());
        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Unlike cancel, confirm does not dismiss, so the dialog stays open until the
                // subclass closes it.
                int value = NumberUtil.parseInt(inputField.getText().toString());
                onNumberConfirmed(value);
            }
        });
    }

    public abstract void onNumberConfirmed(int value);

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ld_dialog_number_layout;
    }
}
