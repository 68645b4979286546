/*
 * Shows the default weighing screen, with a themed background and a running radar animation, on
 * top of the measurement flow in BaseMeasureActivity. It overrides two hooks of that class:
 * openNoScaleFound replaces this page with NoScaleFoundDefaultActivity, and stopRadar hides the
 * radar and spins a loading icon instead.
 */
package com.quatatix.smart.scale.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import app.config.AppConfig;
import app.scale.AppResources;

import com.quatatix.smart.core.view.SmartRadarView;

import measure.BaseMeasureActivity;

/**
 * ============================================================================
 * Activity 功能：体重测量页面
 * 功能说明：
 * 1. 显示体重测量状态、动画与提示
 *
 * ============================================================================
 */
public class MeasureWeightDefaultActivity extends BaseMeasureActivity {
    private SmartRadarView radarView;
    private ImageView loadingIcon;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        contentRoot.setBackgroundColor(AppConfig.getThemeColor());
        radarView.start();
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.activity_measure_weight_default;
    }

    @Override
    public void initViews() {
        super.initViews();
        // 视图初始化：绑定 UI 控件
        radarView = findViewById(AppResources.IdRes.radar_view);
        loadingIcon = findViewById(AppResources.IdRes.loading_icon);
    }

    @Override
    public boolean useLightStatusBar() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the radar after the base teardown, even if stopRadar has already stopped it.
        radarView.stop();
    }

    @Override
    public void openNoScaleFound() {
        Intent intent = new Intent(activity, NoScaleFoundDefaultActivity.class);
        // The no-scale page receives its title through the extra title.
        intent.putExtra("title",getResources().getString(AppResources.StringRes.no_scale_found_title));
        startActivity(intent);
        // finish removes this page, so Back from the no-scale page skips it.
        finish();
    }

    @Override
    public void stopRadar() {
        radarView.stop();
        radarView.setVisibility(View.GONE);

        // Rotates from 2160 degrees (six turns) down to 0 over 3000 ms at constant speed, which is
        // two counter-clockwise turns per second, then stops.
        ObjectAnimator animator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 6 * 360f, 0f);
        animator.setDuration(3000);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

}
