/*
 * Bottom-anchored variant of ConfirmDialog2 that fills in a fixed connection-timeout message,
 * troubleshooting steps about battery, distance and Bluetooth, and a reconnect label on the cancel
 * button.
 */
package app.dialog2;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

import core.R;

/**
 * 底部弹出的连接超时提示对话框
 */
public abstract class BottomHintDialog extends ConfirmDialog2 {

    public BottomHintDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        super.initViews();

        setMessage("连接超时");
        setSubtitle("请尝试以下操作：\n1.请确认设备电量充足，并处连接状态\n2.将设备靠近要连接的手机\n3.检查蓝牙是否开启，或关闭手机蓝牙再重新开启");
        setCancelText("重连");
        // Left-aligned so the numbered steps line up.
        subtitleView.setGravity(Gravity.LEFT);
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_dialog_confirm_layout;
    }
}
