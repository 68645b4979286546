/*
 * Provides the common setup for the dialogs in this package. The constructor sets the content from
 * createContentView or, when that returns null, from getLayoutId, and then calls initViews. It
 * then sizes and places the window from getWidth, getHeight and getGravity over a transparent
 * background. Subclasses change behaviour only through these hooks.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import res.R;

public abstract class BaseDialog extends Dialog {

    public Context context;
    public View contentView;

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.BaseDialogTheme);
        initDialog(context);
    }

    /**
     * Runs inside the superclass constructor, so every hook it calls executes before a subclass's
     * field initializers and constructor body. Fields set in initViews keep their values only if
     * they are declared without an initializer.
     */
    public final void initDialog(Context context) {
        this.context = context;
        contentView = createContentView();
        if (contentView == null) {
            setContentView(getLayoutId());
        } else {
            setContentView(contentView);
        }
        initViews();

        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getWidth();
        lp.height = getHeight();
        lp.gravity = getGravity();
        window.setAttributes(lp);
    }

    /**
     * Only the width changes here; height and gravity are read again from the hooks, and the
     * transparent background is applied again.
     */
    public void setDialogWidth(int width) {
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = getHeight();
        lp.gravity = getGravity();
        window.setAttributes(lp);
    }

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    @Override
    public void show() {
        super.show();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public int getWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    // Height of the dialog window
    public int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public View createContentView() {
        return null;
    }

}
