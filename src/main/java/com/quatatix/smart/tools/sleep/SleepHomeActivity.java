/*
 * Hosts the calendar, trend and suggestion fragments in one container and switches between them
 * with three tabs. All three are added once and afterwards only shown or hidden, so each keeps its
 * views and state while out of sight. On first creation they are built and added under fixed tags;
 * after recreation the same tags find the restored instances. The order of the fragments list, 0
 * to 2, is the index shared by showFragment and selectTab, and each tab click calls both with the
 * same index so the visible page and the highlighted tab match.
 */
package com.quatatix.smart.tools.sleep;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.callback.DebouncedClickListener;
import app.navigation.AppResources;
import app.navigation.ToolNavigator;
import app.sleep.SleepCalendarFragment;
import app.sleep.SleepFragment;
import app.sleep.SleepTrendFragment;
import app.config.LinkRouter;
import app.utils.ColorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 睡眠入口Activity
 * <p>
 * 管理首页、趋势页、建议页三个页面
 */
public class SleepHomeActivity extends BaseActivity {

    public LinearLayout homeTab;
    public ImageView homeIcon;
    public TextView homeLabel;
    public LinearLayout trendTab;
    public ImageView trendIcon;
    public TextView trendLabel;
    public LinearLayout suggestTab;
    public ImageView suggestIcon;
    public TextView suggestLabel;

    /**
     * Index order is calendar, trend, suggestion, matching the tab indices.
     */
    public List<BaseFragment> fragments;
    public SleepCalendarFragment homeFragment;
    public SleepTrendFragment trendFragment;
    public SleepFragment suggestFragment;

    @Override
    public int getLayoutId() {
        return AppResources.Layout2.sleepHomeLayout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        LinkRouter.open(this, "fd_tool_sleep_home");

        // Filled after either path, so it holds the three fragments in tab order.
        fragments = new ArrayList<>();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Without saved state the fragments are created here; with it, the fragment manager has
        // already restored them, and adding new ones would put extra instances in the container.
        if (savedInstanceState == null) {
            homeFragment = new SleepCalendarFragment();
            trendFragment = new SleepTrendFragment();
            // The trend reads its range from "index": 0 is the last 7 days.
            Bundle bundle = new Bundle();
            bundle.putInt("index", 0);
            trendFragment.setArguments(bundle);
            suggestFragment = new SleepFragment();

            int id = AppResources.Id.fragmentContainer;
            ft.add(id, homeFragment, "sleepHomeFragment");
            ft.add(id, trendFragment, "sleepTrendFragment");
            ft.add(id, suggestFragment, "sleepSuggestFragment");

            // This first transaction leaves the suggestion fragment visible, but showFragment(0)
            // below commits a second transaction that shows the calendar instead; commits run in
            // order, so the screen opens on the calendar.
            ft.hide(homeFragment);
            ft.hide(trendFragment);
            ft.show(suggestFragment);

            ft.commit();
        } else {
            // These lookups depend on the tags used in the add calls above; a changed tag there
            // would leave these fields null.
            homeFragment = (SleepCalendarFragment) fm.findFragmentByTag("sleepHomeFragment");
            trendFragment = (SleepTrendFragment) fm.findFragmentByTag("sleepTrendFragment");
            suggestFragment = (SleepFragment) fm.findFragmentByTag("sleepSuggestFragment");
        }
        fragments.add(homeFragment);
        fragments.add(trendFragment);
        fragments.add(suggestFragment);

        // Starts on tab 0 every time, including after recreation, so a previously chosen tab is
        // not kept.
        showFragment(0);
        selectTab(0);
    }

    @Override
    public void initViews() {
        homeTab = findViewById(AppResources.Id.homeTab);
        homeIcon = findViewById(AppResources.Id.homeIcon);
        homeLabel = findViewById(AppResources.Id.homeLabel);

        trendTab = findViewById(AppResources.Id.trendTab);
        trendIcon = findViewById(AppResources.Id.trendIcon);
        trendLabel = findViewById(AppResources.Id.trendLabel);

        suggestTab = findViewById(AppResources.Id.suggestTab);
        suggestIcon = findViewById(AppResources.Id.suggestIcon);
        suggestLabel = findViewById(AppResources.Id.suggestLabel);
    }

    @Override
    public void initListeners() {
        homeTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Page and highlight are switched together; calling only one would let them
                // disagree.
                callShowFragment(SleepHomeActivity.this, 0);
                callSelectTab(SleepHomeActivity.this, 0);
            }
        });

        trendTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                callShowFragment(SleepHomeActivity.this, 1);
                callSelectTab(SleepHomeActivity.this, 1);
            }
        });

        suggestTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                callShowFragment(SleepHomeActivity.this, 2);
                callSelectTab(SleepHomeActivity.this, 2);
            }
        });

    }

    /**
     * Shows the fragment at index and hides the rest in one transaction; an index outside 0 to 2
     * hides all three.
     */
    public final void showFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == index) {
                ft.show(fragments.get(i));
            } else {
                ft.hide(fragments.get(i));
            }
        }
        ft.commit();
    }

    /**
     * Tints the chosen tab's icon and label with the purple color and the other two with the
     * inactive color. Indexes 0 and 1 pick calendar and trend; any other value, such as 2,
     * highlights the suggestion tab.
     */
    public final void selectTab(int index) {
        if (index == 0) {
            homeIcon.getDrawable().setTint(ColorUtil.parseColor(ToolNavigator.getPurpleColor()));
            homeLabel.setTextColor(ColorUtil.parseColor(ToolNavigator.getPurpleColor()));

            trendIcon.getDrawable().setTint(getResources().getColor(AppResources.Color2.inactiveColor));
            trendLabel.setTextColor(getResources().getColor(AppResources.Color2.inactiveColor));

            suggestIcon.getDrawable().setTint(getResources().getColor(AppResources.Color2.inactiveColor));
            suggestLabel.setTextColor(getResources().getColor(AppResources.Color2.inactiveColor));
        } else if (index == 1) {
            homeIcon.getDrawable().setTint(getResources().getColor(AppResources.Color2.inactiveColor));
            homeLabel.setTextColor(getResources().getColor(AppResources.Color2.inactiveColor));

            trendIcon.getDrawable().setTint(ColorUtil.parseColor(ToolNavigator.getPurpleColor()));
            trendLabel.setTextColor(ColorUtil.parseColor(ToolNavigator.getPurpleColor()));

            suggestIcon.getDrawable().setTint(getResources().getColor(AppResources.Color2.inactiveColor));
            suggestLabel.setTextColor(getResources().getColor(AppResources.Color2.inactiveColor));
        } else {
            homeIcon.getDrawable().setTint(getResources().getColor(AppResources.Color2.inactiveColor));
            homeLabel.setTextColor(getResources().getColor(AppResources.Color2.inactiveColor));

            trendIcon.getDrawable().setTint(getResources().getColor(AppResources.Color2.inactiveColor));
            trendLabel.setTextColor(getResources().getColor(AppResources.Color2.inactiveColor));

            suggestIcon.getDrawable().setTint(ColorUtil.parseColor(ToolNavigator.getPurpleColor()));
            suggestLabel.setTextColor(ColorUtil.parseColor(ToolNavigator.getPurpleColor()));
        }
    }

    @Override
    public boolean useLightStatusBar() {
        return false;
    }

    // Static helpers used by the anonymous tab listeners

    public static void callShowFragment(SleepHomeActivity activity, int index) {
        // Forwards to showFragment, so the anonymous listeners need only the activity.
        activity.showFragment(index);
    }

    public static void callSelectTab(SleepHomeActivity activity, int index) {
        activity.selectTab(index);
    }
}
