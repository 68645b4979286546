package com.quatatix.smart.scale.activity;

import android.content.Intent;

import app.base.ToolbarActivity;

/**
 * 默认流程未找到秤时的页面。
 */
public class NoScaleFoundDefaultActivity extends ToolbarActivity {

    /**
     * Opens the measuring page and finishes, so Back from that page does not return here.
     */
    @Override
    public void onSave() {
        // 跳转到测量页面
        Intent intent = new Intent(activity, MeasureWeightDefaultActivity.class);
        startActivity(intent);
        // 关闭当前页面
        finish();
    }
}
