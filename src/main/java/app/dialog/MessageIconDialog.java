package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.R;

import app.callback.DebouncedClickListener;

import app.dialog2.BaseDialog;

/**
 * Confirmation dialog with a message text, a status icon and cancel/confirm buttons. initViews
 * binds the views and wires the buttons. Cancel closes the dialog, while confirm only calls the
 * subclass's onConfirm. setMessage and setIconType use the bound views, so they work only after
 * initViews.
 */
public abstract class MessageIconDialog extends BaseDialog {
    public TextView messageView;
    public ImageView iconView;

    /**
     * messageView is assigned in initViews, so calling this earlier dereferences null.
     */
    public void setMessage(String msg) {
        this.messageView.setText(msg);
    }

    @Override
    public void initViews() {
        messageView = findViewById(R.id.tv_message);
        iconView= findViewById(R.id.iv_left_icon);

        findViewById(R.id.tv_cancel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });

        // Unlike cancel, confirm does not dismiss here, so onConfirm decides whether the dialog
        // closes.
        findViewById(R.id.tv_confirm).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                onConfirm();
            }
        });
    }

    /**
     * 确认事件
     */
    public abstract void onConfirm();

    /**
     * 图标类型：1、2、3
     */
    public void setIconType(int type) {
        // Any value other than 1, 2 or 3 leaves the icon that is already shown unchanged.
        if (type == 1) {
            iconView.setImageResource(R.mipmap.warn_bg);
        } else if (type == 2) {
            iconView.setImageResource(R.mipmap.warn_error);
        } else if (type==3){
            iconView.setImageResource(R.mipmap.warn_success);
        }
    }

    public MessageIconDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_message_icon;
    }
}
