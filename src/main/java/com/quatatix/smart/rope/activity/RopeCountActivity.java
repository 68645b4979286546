/*
 * Runs a count-mode session and ChallengeListActivity's combined count-and-time challenges. It
 * reads targetCount (default 180) and targetTime (default 0) from the intent. Outside sync mode it
 * sends both targets to the current rope over BLE, then shows them on the rope view. When the view
 * reports completion, it stops skipping on the device, sets skipComplete, and 300ms later opens
 * the report and finishes.
 */
package com.quatatix.smart.rope.activity;

import android.content.Intent;
import android.os.Bundle;

import app.config.AppConfig;

import com.quatatix.smart.rope.lib.bean.SkipData;
import com.quatatix.smart.rope.lib.ble.RopeBleManager;
import com.quatatix.smart.rope.view.BaseRopeView;

import app.device.DeviceStore;
import rope.core.R;

import rope.ui.BaseRopeSportActivity;

/**
 * 跳绳模式-按个数计时
 */
public class RopeCountActivity extends BaseRopeSportActivity {

    public int targetCount;
    public int targetTime;

    @Override
    public int getLayoutId() {
        int constantTimeModelDialStyle = AppConfig.getConstantTimeModelDialStyle();
        if (constantTimeModelDialStyle == 1) {
            return R.layout.activity_rope_count_style1;
        } else if (constantTimeModelDialStyle == 2) {
            return R.layout.activity_rope_count_style2;
        } else if (constantTimeModelDialStyle == 3) {
            return R.layout.activity_rope_count_style3;
        }

        return R.layout.activity_rope_count_style4;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        Intent intent = getIntent();
        // Defaults apply when the launching screen sent no value; a plain count session arrives
        // with no targetTime, so it stays 0.
        targetCount = intent.getIntExtra("targetCount", 180);
        targetTime = intent.getIntExtra("targetTime", 0);

        // syncMode is inherited; in that mode the targets are only displayed and not written to
        // the device.
        if (!syncMode) {
            RopeBleManager.setSkipCountAndTime(DeviceStore.getCurrentMac(), targetCount, targetTime);
        }
        
        ropeView.setTargetTime(targetTime);
        ropeView.setTargetCount(targetCount);
        ropeView.setRopeSkipCompleteListener(new BaseRopeView.RopeSkipCompleteListener() {
            @Override
            public void onComplete(SkipData skipData) {
                RopeBleManager.stopSkip(DeviceStore.getCurrentMac());
                // Inherited flag, set before the delayed report so the base activity can tell the
                // session ended normally.
                skipComplete = true;

                // The report opens 300ms after completion, posted on the rope view, and this
                // screen finishes right after starting it.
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

}
