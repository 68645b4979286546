/*
 * Hosts a single SleepFragment for one day's suggestions, handing it the signDate and
 * calendarDataId extras sent by SleepDetailActivity as fragment arguments. After recreation the
 * restored fragment is found by its tag rather than built again.
 */
package com.quatatix.smart.tools.sleep;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.navigation.AppResources;
import app.sleep.SleepFragment;

/**
 * 睡眠建议Activity
 * <p>
 * 承载睡眠建议页面
 */
public class SleepSuggestActivity extends BaseActivity {

    public SleepFragment suggestFragment;

    public String signDate;
    public long dataId;

    @Override
    public int getLayoutId() {
        return AppResources.Layout2.sleepSuggestLayout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        signDate = getIntent().getStringExtra("signDate");
        // Defaults to 0 when the extra is missing.
        dataId = getIntent().getLongExtra("calendarDataId", 0);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (savedInstanceState == null) {
            suggestFragment = new SleepFragment();
            Bundle args = new Bundle();
            args.putString("signDate", signDate);
            args.putLong("calendarDataId", dataId);
            suggestFragment.setArguments(args);

            ft.add(AppResources.Id.fragmentContainer, suggestFragment, "sleepSuggestFragment");
        } else {
            // The restored fragment keeps the arguments it was given on first creation.
            suggestFragment = (SleepFragment) fm.findFragmentByTag("sleepSuggestFragment");
        }

        // Shown in both paths; on first creation the same commit also carries the add.
        ft.show(suggestFragment);
        ft.commit();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public boolean useLightStatusBar() {
        return false;
    }
}
