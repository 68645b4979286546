/*
 * A non-cancelable progress dialog that spins a theme-tinted icon and can show an optional
 * message. The rotation animator is built once in initViews, started after the dialog is shown and
 * cancelled on dismiss.
 */
package app.dialog2;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.AppConfig;
import app.core.R;

public class LoadingDialog extends BaseDialog {
    public TextView messageView;
    public ImageView spinnerIcon;
    public ObjectAnimator rotateAnimator;

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog_Prompt);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_loading_dialog;
    }

    @Override
    public void initViews() {
        messageView = findViewById(R.id.tv_loading);
        spinnerIcon = findViewById(R.id.iv_icon);
        spinnerIcon.getDrawable().setTint(AppConfig.getThemeColor());
        setCancelable(false);

        // It turns 720 degrees every 2000 ms, which is 360 degrees per second, and repeats
        // forever. The linear interpolator keeps the speed constant, so there is no easing stall
        // at each repeat.
        rotateAnimator = ObjectAnimator.ofFloat(spinnerIcon, "rotation", 0f, 720f);
        rotateAnimator.setDuration(2000);
        rotateAnimator.setInterpolator(new LinearInterpolator());

        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        rotateAnimator.cancel();
    }

    public void setMessage(String message) {
        messageView.setText(message);
        // The message view is made visible only when text is set, so a dialog with no message
        // shows just the spinner.
        messageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        // Returning early while the dialog is already showing keeps repeated show() calls from
        // restarting the animator.
        if (isShowing()) {
            return;
        }
        super.show();
        rotateAnimator.start();
    }
}
