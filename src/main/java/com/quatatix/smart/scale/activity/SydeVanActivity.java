/*
 * Binds the pager in initViews and wires it in initData, so initViews must run first or viewPager
 * would still be null when the adapter is set. The one fragment is built once and kept in
 * trendFragment, and the pager only ever hands out that instance.
 */
package com.quatatix.smart.scale.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseActivity;
import app.scale.home.SydeVanFragment;
import scale.R;

/**
 * Hosts a single SydeVanFragment in a ViewPager2. "hasBack" is set to true for that fragment,
 * and swiping is turned off.
 */
public class SydeVanActivity extends BaseActivity {
    public ViewPager2 viewPager;
    public FragmentStateAdapter pagerAdapter;
    public SydeVanFragment trendFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_weight_trend;
    }

    @Override
    public void initViews() {
        viewPager = (ViewPager2) findViewById(R.id.viewPager);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        trendFragment = new SydeVanFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasBack", true);
        trendFragment.setArguments(bundle);
        pagerAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the single instance built above instead of creating a new fragment;
                // because getItemCount is fixed at 1, position can only be 0 here.
                return trendFragment;
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.setUserInputEnabled(false);
    }
}
