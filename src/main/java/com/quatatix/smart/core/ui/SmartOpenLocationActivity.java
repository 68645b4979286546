/*
 * Prompts the user to turn on location and sends them to the system location-source settings. The
 * caller's "themeColor" extra tints the frame and the button, and AppConfig's theme colour is used
 * when the extra is absent. Tapping the button opens the settings and closes this prompt.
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

public class SmartOpenLocationActivity extends BaseActivity {

    public SmartFrameLayout themeFrame;
    public SmartTextView openSettingsButton;
    @Override
    public int getLayoutId() {
        return R.layout.activity_open_location;
    }

    @Override
    public void initViews() {
        backIcon = findViewById(R.id.backIcon);
        themeFrame = findViewById(R.id.locationFrame);
        openSettingsButton = findViewById(R.id.openLocationButton);
    }

    @Override
    public void initListeners() {

        openSettingsButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
                // The prompt closes right after launching settings, so returning from settings
                // goes back to the screen that opened it.
                finish();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        int themColor = getIntent().getIntExtra("themeColor", 0);
        // A missing extra reads as 0, and so does an explicit 0; both use the configured theme
        // colour.
        if(themColor == 0) {
            themColor = AppConfig.getThemeColor();
        }
        themeFrame.setSmartBgColor(themColor);
        openSettingsButton.setSmartBgColor(themColor);
    }
}
