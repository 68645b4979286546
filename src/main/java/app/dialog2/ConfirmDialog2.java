/*
 * A full-width confirmation dialog with a message, a subtitle and two debounced text buttons. The
 * views are looked up and their click handlers wired in initViews, against the view_confirm_dialog
 * layout. Each button may dismiss the dialog and then calls one of the abstract callbacks that
 * subclasses implement. The setters after the constructor restyle views that initViews assigns, so
 * they only work once initViews has run. Before that, the fields are still null.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.callback.DebouncedClickListener;
import app.core.R;
import app.utils.DensityUtils;

public abstract class ConfirmDialog2 extends BaseDialog {
    public TextView messageView;
    public TextView subtitleView;
    public TextView cancelView;
    public TextView confirmView;
    public LinearLayout contentLayout;

    @Override
    public void initViews() {
        contentLayout = findViewById(R.id.ll);
        messageView = findViewById(R.id.tv_message);
        subtitleView = findViewById(R.id.tv_subtitle);
        cancelView = findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (shouldDismissOnConfirm()) {
                    dismiss();
                }
                onConfirm();
            }
        });
        confirmView = findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (shouldDismissOnCancel()) {
                    dismiss();
                }
                onCancel();
            }
        });
    }

    /**
     * Both dismiss hooks default to true. A subclass that returns false keeps the dialog open, and
     * the button's callback still runs, because only the dismiss() call is guarded.
     */
    public boolean shouldDismissOnConfirm() {
        return true;
    }

    public boolean shouldDismissOnCancel() {
        return true;
    }

    public abstract void onCancel();

    public abstract void onConfirm();

    public ConfirmDialog2(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_confirm_dialog;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    public void setSubtitle(String message) {
        subtitleView.setText(message);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * The margin is given in dp and converted with DensityUtils.dp2px, so setTopMargin(16) stores
     * dp2px(context, 16) pixels. The cast requires contentLayout to sit inside a LinearLayout. The
     * params are set again so the new margin is applied.
     */
    public void setTopMargin(int margin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.topMargin = DensityUtils.dp2px(context, margin);
        contentLayout.setLayoutParams(layoutParams);
    }

    /**
     * Only the message view changes. It switches between the bold and normal default typefaces, so
     * any custom font on it is replaced.
     */
    public void setBold(boolean bold) {
        if (bold) {
            messageView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            messageView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    public void setConfirmText(String text){
        confirmView.setText(text);
    }

    public void setCancelText(String text){
        cancelView.setText(text);
    }

    /**
     * Takes a Gravity constant or combination and applies it to the message text only.
     */
    public void setMessageGravity(int gravity){
        messageView.setGravity(gravity);
    }
}
