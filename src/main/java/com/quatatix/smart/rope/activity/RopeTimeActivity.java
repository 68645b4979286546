/*
 * Runs a timed jumping session. It picks one of four dial layouts from AppConfig and sends the
 * target time to the rope unless syncMode is set. When the view reports completion, it stops the
 * rope, marks skipComplete and opens the report.
 */
package com.quatatix.smart.rope.activity;

import android.os.Bundle;

import app.config.AppConfig;

import com.quatatix.smart.rope.lib.bean.SkipData;
import com.quatatix.smart.rope.lib.ble.RopeBleManager;
import com.quatatix.smart.rope.view.BaseRopeView;

import app.device.DeviceStore;
import rope.R;

import rope.ui.BaseRopeSportActivity;

public class RopeTimeActivity extends BaseRopeSportActivity {
    public int targetTime;

    @Override
    public int getLayoutId() {
        int sportStyle = AppConfig.getConstantTimeModelDialStyle();
        if (sportStyle == 1) {
            return R.layout.rope_activity_sport_time_1;
        } else if (sportStyle == 2) {
            return R.layout.rope_activity_sport_time_2;
        } else if (sportStyle == 3) {
            return R.layout.rope_activity_sport_time_3;
        } else {
            return R.layout.rope_activity_sport_time_0;
        }
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // A missing extra and a value below 1 both become 60, so neither the rope nor the view
        // gets a zero or negative target.
        targetTime = getIntent().getIntExtra("targetTime", 60);
        if (targetTime < 1) {
            targetTime = 60;
        }
        // In sync mode the rope is not reprogrammed; otherwise the count target is sent as 0
        // alongside the time.
        if (!syncMode) {
            RopeBleManager.setSkipCountAndTime(DeviceStore.getCurrentMac(), 0, targetTime);
        }
        ropeView.setTargetTime(targetTime);
        ropeView.setRopeSkipCompleteListener(new BaseRopeView.RopeSkipCompleteListener() {
            @Override
            public void onComplete(final SkipData skipData) {
                RopeBleManager.stopSkip(DeviceStore.getCurrentMac());
                skipComplete = true;
                // The report opens 300 ms after the stop command, and finish then closes this
                // session screen.
                ropeView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openReport(skipData);
                        finish();
                    }
                }, 300L);
            }
        });
    }

    @Override
    public void initListeners() {

    }
}
