/*
 * Prompts the user to turn on Bluetooth and sends them to the system Bluetooth settings. The
 * caller's "themeColor" extra tints the header frame and the button, with AppConfig's theme colour
 * used when the extra is absent. The button opens the settings screen and closes this prompt.
 */
package com.quatatix.smart.core.ui;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.config.AppConfig;
import app.core.R;

import com.quatatix.smart.core.view.SmartFrameLayout;
import com.quatatix.smart.core.view.SmartTextView;

public class SmartOpenBluetoothActivity extends BaseActivity {

    public SmartFrameLayout themeFrame;
    public SmartTextView openSettingsButton;
    public int themeColorValue;
    @Override
    public int getLayoutId() {
        return R.layout.activity_open_bluetooth;
    }

    @Override
    public void initViews() {
        backIcon = findViewById(R.id.backIcon);
        themeFrame = findViewById(R.id.themeFrame);
        openSettingsButton = findViewById(R.id.openSettingsButton);
    }

    @Override
    public void initListeners() {

        openSettingsButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivity(intent);
                // Finishing here means backing out of system settings returns to the screen that
                // opened this prompt, not to the prompt.
                finish();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        int themColor = getIntent().getIntExtra("themeColor", 0);
        // 0 is treated as "no colour passed", so an explicit extra value of 0 also falls back to
        // the configured theme colour.
        if(themColor == 0) {
            themColor = AppConfig.getThemeColor();
        }
        themeFrame.setSmartBgColor(themColor);
        openSettingsButton.setSmartBgColor(themColor);
    }
}
