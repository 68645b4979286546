/*
 * Non-cancelable message dialog with a title, a scrolling message and one OK button. Subclasses
 * react in onConfirm and may override canDismiss to keep the dialog open after OK is pressed.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.callback.DebouncedClickListener;
import core.R;

import com.quatatix.smart.core.view.SmartScrollview;

/**
 * 可点确定关闭的对话框
 */
public abstract class ConfirmDialog extends BaseDialog {
    public TextView title;
    public TextView message;
    public TextView confirmButton;
    public SmartScrollview scrollView;

    public ConfirmDialog(@NonNull Context context) {
        super(context);
        setCancelable(false);
    }

    @Override
    public void initViews() {
        scrollView = findViewById(R.id.scroll_view);
        title = findViewById(R.id.title);
        message = findViewById(R.id.message);
        confirmButton = findViewById(R.id.btn_ok);
        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // onConfirm runs after the optional dismiss, so it is called on every click, even
                // when canDismiss returns false and the dialog stays up.
                if (canDismiss())
                    dismiss();
                onConfirm();
            }
        });
    }

    /**
     * 提供马上关闭对话框功能
     *
     * @return 是否可立马关闭对话框
     */
    public boolean canDismiss() {
        // Because this returns true by default, OK closes the dialog before onConfirm runs.
        return true;
    }

    /**
     * message and title are assigned in initViews, so showMessage and showTitle only work after it
     * has run.
     */
    public void showMessage(String text) {
        message.setText(text);
    }

    public void showTitle(String text) {
        title.setText(text);
    }

    public abstract void onConfirm();

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ld_dialog_confirm_layout;
    }
}
