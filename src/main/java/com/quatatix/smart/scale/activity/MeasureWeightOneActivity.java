/*
 * Weighing screen variant that uses a second radar view and a voice toggle icon supplied by
 * BaseMeasureActivity. At start, the voice switch is read from SmartConfig to choose the icon,
 * which is tinted with the theme color only when voice is on. Each tap flips and saves the switch:
 * switching on also calls startRadar, and switching off stops speech through Logger.
 * openNoScaleFound replaces this page with NoScaleFoundOneActivity, and stopRadar stops and hides
 * the radar.
 */
package com.quatatix.smart.scale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.callback.DebouncedClickListener;
import app.common.ui.Logger;
import app.config.AppConfig;
import data.SmartConfig;
import app.scale.AppResources;

import com.quatatix.smart.core.view.SmartRadarView2;

import measure.BaseMeasureActivity;

/**
 * ============================================================================
 * Activity 功能：体重测量页面
 * 功能说明：
 * 1. 显示体重测量状态、动画与提示
 * 2. 语音播报开关
 *
 * ============================================================================
 */
public class MeasureWeightOneActivity extends BaseMeasureActivity {

    private SmartRadarView2 radarView2;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        if (SmartConfig.isScaleVoiceSwitchOn()){
            toggleIcon.setImageResource(AppResources.DrawableRes.measure_voice_on);
            // The tint comes after setImageResource because it applies to the drawable just set;
            // the off icon keeps its own colors.
            toggleIcon.getDrawable().setTint(AppConfig.getThemeColor());
        } else {
            toggleIcon.setImageResource(AppResources.DrawableRes.measure_voice_off);
        }
        radarView2.start();
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.activity_measure_weight_one;
    }

    @Override
    public void initViews() {
        super.initViews();
        radarView2 = findViewById(AppResources.IdRes.radar_view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        radarView2.stop();
    }

    @Override
    public void openNoScaleFound() {
        Intent intent = new Intent(activity, NoScaleFoundOneActivity.class);
        intent.putExtra("title",getResources().getString(AppResources.StringRes.no_scale_found_title));
        startActivity(intent);
        finish();
    }

    @Override
    public void stopRadar() {
        radarView2.stop();
        // Unlike the default screen, no loading animation replaces the radar here.
        radarView2.setVisibility(View.GONE);
    }

    @Override
    public void initListeners() {
        toggleIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The stored switch, not a field, holds the state; it is flipped and saved before
                // the icon changes.
                boolean enable = !SmartConfig.isScaleVoiceSwitchOn();
                SmartConfig.saveScaleVoiceSwitch(enable);
                if (enable){
                    toggleIcon.setImageResource(AppResources.DrawableRes.measure_voice_on);
                    toggleIcon.getDrawable().setTint(AppConfig.getThemeColor());
                    startRadar();
                } else {
                    toggleIcon.setImageResource(AppResources.DrawableRes.measure_voice_off);
                    Logger.stopSpeaking();
                }
            }
        });
    }
}
