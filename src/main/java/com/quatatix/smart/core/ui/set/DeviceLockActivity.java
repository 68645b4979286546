/*
 * Shows one switch that turns the device lock on or off, based on whether SmartConfig holds a
 * stored lock value. The switch is built in code and placed in the layout's container. Turning it
 * on opens InputDeviceLockActivity in set mode to capture a PIN, and turning it off clears the
 * stored value at once.
 */
package com.quatatix.smart.core.ui.set;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quatatix.smart.core.view.SmartSwitchView;

import app.base.BaseActivity;

import app.config.AppConfig;

import app.core.ResourceIds;

import app.utils.DensityUtils;

import data.SmartConfig;

/**
 * Description: 设备锁
 */

public class DeviceLockActivity extends BaseActivity {
    public int checkBgColor;
    public FrameLayout switchContainer;
    public SmartSwitchView lockSwitch;


    @Override
    public int getLayoutId() {
        return ResourceIds.LayoutRes.activity_device_lock;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        if (useAppThemeColor)
            checkBgColor = AppConfig.getThemeColorInt();
        else
            checkBgColor = AppConfig.getThemeColor();

        // The switch is built here rather than in the layout, so switchContainer must already have
        // been found by initViews.
        lockSwitch = new SmartSwitchView(this);
        lockSwitch.setCheckBgColor(checkBgColor);
        lockSwitch.setUnCheckBgColor(getResources().getColor(ResourceIds.ColorIds.switch_uncheck_bg));
        lockSwitch.setCheckColor(Color.WHITE);
        lockSwitch.setUnCheckColor(Color.WHITE);

        // The switch is 50 x 30 dp converted to pixels for the screen density, pinned to the right
        // edge and centred vertically.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(this, 50.0F), DensityUtils.dp2px(this, 30.0F));
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;

        switchContainer.addView(lockSwitch, layoutParams);
        lockSwitch.setOnChangeCheckListener(isCheck -> setLockEnabled(isCheck));

    }

    @Override
    public void initViews() {
        backIcon = (ImageView) findViewById(ResourceIds.IdRes.iv_back);

        switchContainer = (FrameLayout) findViewById(ResourceIds.IdRes.fl_switch);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so the switch shows whether a PIN was saved on the input screen;
        // a null or empty stored value counts as no lock.
        if (TextUtils.isEmpty(SmartConfig.getDeviceLock()))
            lockSwitch.setCheck(false);
        else
            lockSwitch.setCheck(true);
    }

    @Override
    public void initListeners() {

    }


    /**
     * Enabling saves nothing here; a lock exists only once the input screen stores a confirmed
     * PIN.
     */
    private void setLockEnabled(boolean enabled) {
        if (enabled) {
            Intent intent = new Intent(activity, InputDeviceLockActivity.class);
            intent.putExtra("isSetLock", true);
            startActivity(intent);
        } else {
            SmartConfig.saveDeviceLock(null);
        }
    }

}
