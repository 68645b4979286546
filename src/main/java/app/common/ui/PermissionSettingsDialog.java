/*
 * A full-width BaseDialog with a message and cancel and settings buttons. Cancel dismisses it by
 * default, and the settings button has no action until a caller such as
 * PermissionHelper.showSettingsGuide sets one.
 */
package app.common.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.callback.DebouncedClickListener;
import app.core.R;
import app.dialog2.BaseDialog;

/**
 * 权限设置弹窗
 */
public class PermissionSettingsDialog extends BaseDialog {
    public TextView messageView;
    public TextView cancelView;
    public TextView settingsView;

    public PermissionSettingsDialog(@NonNull Context context) {
        super(context);
        // Not cancelable, so back presses and touches outside do not close it.
        setCancelable(false);
    }

    @Override
    public void initViews() {
        messageView = findViewById(R.id.permission_settings_message);
        cancelView = findViewById(R.id.permission_settings_cancel);
        settingsView = findViewById(R.id.permission_settings_confirm);

        cancelView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_permission_settings;
    }

    @Override
    public int getWidth() {
        return LayoutParams.MATCH_PARENT;
    }
}
