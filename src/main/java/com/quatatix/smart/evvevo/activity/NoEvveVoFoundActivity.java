/*
 * Shows a not-found banner tinted in the theme color after a device search that found nothing;
 * retrying starts a fresh search.
 */
package com.quatatix.smart.evvevo.activity;

import android.content.Intent;
import android.os.Bundle;

import app.base.BannerActivity;

import app.config.AppConfig;

import evvevo.R;

public class NoEvveVoFoundActivity extends BannerActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        bannerImage.setImageResource(R.drawable.ic_not_found);
        bannerImage.getDrawable().setTint(AppConfig.getThemeColor());
    }

    @Override
    public void onRetry() {
        startActivity(new Intent(this, SearchEvveVoActivity.class));
        // Finishing removes this screen so it is not left under the new search screen.
        finish();
    }

}
