package com.quatatix.smart.rope.activity;

import android.os.Bundle;

import com.quatatix.smart.rope.lib.bean.SkipData;
import com.quatatix.smart.rope.lib.ble.RopeBleManager;

import app.device.DeviceStore;
import rope.common.UrlConstants;

import rope.ui.BaseRopeSportActivity;

public class RopeFreeActivity extends BaseRopeSportActivity {

    @Override
    public int getLayoutId() {
        return UrlConstants.layout.activity_rope_free;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Outside sync mode, both targets go to the device as 0, so the session has no time or
        // count goal.
        if (!syncMode) {
            // 自由模式，不使用目标时长和目标次数
            RopeBleManager.setSkipCountAndTime(DeviceStore.getCurrentMac(), 0, 0);
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void openReport(SkipData skipData) {
        // Free sessions have no target to miss, so every report is marked complete.
        skipData.setComplete(true);
        super.openReport(skipData);
    }
}
