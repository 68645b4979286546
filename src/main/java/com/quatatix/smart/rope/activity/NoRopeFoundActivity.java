/*
 * When the user retries, opens SearchRopeActivity and finishes this screen so Back does not return
 * to it.
 */
package com.quatatix.smart.rope.activity;

import android.content.Intent;

import app.base.BannerActivity;

public class NoRopeFoundActivity extends BannerActivity {

    @Override
    public void onRetry() {
        Intent intent = new Intent(NoRopeFoundActivity.this, SearchRopeActivity.class);
        startActivity(intent);
        finish();
    }
}
