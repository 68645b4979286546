/*
 * Retry screen for the default flow: onRetry opens MeasureWeightDefaultActivity and finishes this
 * page so back does not return here.
 */
package com.quatatix.smart.scale.activity;

import android.content.Intent;

import app.base.BannerActivity;

/**
 * 默认流程未找到秤时的页面。
 */
public class NoScaleFoundDefaultActivity extends BannerActivity {

    @Override
    public void onRetry() {
        // 跳转到测量页面
        Intent intent = new Intent(activity, MeasureWeightDefaultActivity.class);
        startActivity(intent);
        // 关闭当前页面
        finish();
    }
}
