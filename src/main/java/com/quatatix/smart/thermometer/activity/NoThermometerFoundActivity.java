/*
 * A banner screen shown after a scan ends without finding a new thermometer, offering either to
 * search again or to go back.
 */
package com.quatatix.smart.thermometer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.base.BannerActivity;
import app.callback.DebouncedClickListener;
import app.config.AppConfig;
import app.thermometer.AppResources;

import bluetooth.ThermometerApi;

/**
 * A {@link BannerActivity} shown when no thermometers are discovered during a scan.
 * Its main action opens the search screen again.
 */
public class NoThermometerFoundActivity extends BannerActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        bannerImage.setImageResource(AppResources.DrawableIds.noDeviceIcon);
        // Tints the icon with the app's theme colour, matching the search screen's icon.
        bannerImage.getDrawable().setTint(AppConfig.getThemeColor());

        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {

                // Going back restarts the thermometer search before closing, the same call the
                // search screen makes when it ends without showing this screen.
                ThermometerApi.startSearch();
                finish();
            }
        });
    }

    @Override
    public void onRetry() {
        // Retrying opens a new search screen and closes this one, so this screen is not left
        // behind the new scan.
        Intent intent = new Intent(this, SearchThermometerActivity.class);
        startActivity(intent);
        finish();
    }
}
