/*
 * Abstract dialog base that places its window at the bottom of the screen at full width and
 * inflates the dialog_bottom_gravity layout, leaving content and behaviour to subclasses.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.R;

import app.dialog2.BaseDialog;

/**
 * 屏幕底部弹窗
 */

public abstract class GravityDialog extends BaseDialog
{
    public GravityDialog(@NonNull Context context)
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
        return R.layout.dialog_bottom_gravity;
    }
}
