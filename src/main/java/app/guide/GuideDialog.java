package app.guide;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.R;

import app.callback.DebouncedClickListener;

import app.dialog2.BaseDialog;

/**
 * 跳绳使用引导：a rope has just connected, and the guide shows how to start skipping with it.
 * The button closes it.
 */
public class GuideDialog extends BaseDialog {

    public GuideDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_rope_guide;
    }

    @Override
    public void initViews() {
        findViewById(R.id.tv_confirm).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
    }
}
