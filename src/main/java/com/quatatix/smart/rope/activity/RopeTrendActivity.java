/*
 * Hosts a single trend page inside a ViewPager2. initData reads the trend table style from
 * AppConfig, picks one of two fragments, sets the matching status-bar mode, passes a "hasBack"
 * flag and serves that fragment as the adapter's only page. viewPager must already be found by
 * initViews when initData runs, since initData attaches the adapter to it.
 */
package com.quatatix.smart.rope.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.config.AppConfig;
import app.welvario.RopeTabsFragment;
import app.welvario.RopeTrendFragment;

import rope.common.UrlConstants;

/**
 * 跳绳折线图Activity
 * 根据配置选择对应的Fragment显示
 */
public class RopeTrendActivity extends BaseActivity {

    public ViewPager2 viewPager;
    public FragmentStateAdapter pagerAdapter;

    /**
     * Built once in initData and handed out by createFragment, so the adapter holds this same
     * instance rather than a new one per request.
     */
    public BaseFragment fragment;

    @Override
    public int getLayoutId() {
        return UrlConstants.layout.activity_rope_trend;
    }

    @Override
    public void initViews() {
        viewPager = findViewById(UrlConstants.id.view_pager);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 根据配置，选择显示不同的Fragment
        // 值为1时显示RopeTrendFragment；否则显示RopeTabsFragment
        if (AppConfig.getTrendTableStyle() == 1) {
            // Style 1 pairs RopeTrendFragment with setStatusBarMode(false); any other value, for
            // example 0 or 2, pairs RopeTabsFragment with setStatusBarMode(true).
            setStatusBarMode(false);
            fragment = new RopeTrendFragment();
        } else {
            setStatusBarMode(true);
            fragment = new RopeTabsFragment();
        }
        
        // 设置Fragment参数，显示返回按钮
        Bundle args = new Bundle();
        args.putBoolean("hasBack", true); // 显示返回按钮
        // Arguments are attached before the adapter is created, so the fragment already has
        // "hasBack" when the pager first adds it.
        fragment.setArguments(args);
        
        // 使用ViewPager2展示对应的Fragment
        pagerAdapter = new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                // Exactly one page, so createFragment is only ever asked for position 0.
                return 1;
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Ignores position and returns the field, giving back the same fragment object on
                // every call.
                return fragment;
            }
        };

        viewPager.setAdapter(pagerAdapter);
    }
}
