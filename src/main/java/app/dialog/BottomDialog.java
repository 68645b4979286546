/*
 * Abstract dialog base that anchors its window to the bottom of the screen at full screen width
 * and inflates the dialog_bottom layout. Subclasses supply the content views and the behaviour.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.R;

import app.dialog2.BaseDialog;

/**
 * 底部弹窗基类
 */

public abstract class BottomDialog extends BaseDialog {

    public BottomDialog(@NonNull Context context)
    {
        super(context);
    }

    @Override
    public int getGravity()
    {
        return Gravity.BOTTOM;
    }

    @Override
    public int getWidth()
    {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.dialog_bottom;
    }
}
