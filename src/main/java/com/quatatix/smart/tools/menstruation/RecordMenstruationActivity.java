/*
 * Hosts a calendar fragment and a statistics fragment in one container and switches between them
 * with two tabs. initData adds both fragments on a fresh launch, or finds them by tag after
 * recreation. It then lists them in a fixed order, so index 0 is the calendar and 1 is statistics.
 * A tab tap shows the fragment at that index, hides the other, and tints the selected tab pink and
 * the other tab the unselected color. initData also calls LinkRouter.open with a fixed key each
 * time it runs.
 */
package com.quatatix.smart.tools.menstruation;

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
import app.config.LinkRouter;
import app.menstruation.MenstruationCalendarFragment;
import app.menstruation.MenstruationFragment;
import app.navigation.AppResources;
import app.navigation.ToolNavigator;
import app.utils.ColorUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * 记录经期
 */
public class RecordMenstruationActivity extends BaseActivity {
    public LinearLayout menstruationTab;
    public ImageView menstruationTabIcon;
    public TextView menstruationTabLabel;
    public LinearLayout statisticsTab;
    public ImageView statisticsTabIcon;
    public TextView statisticsTabLabel;
    /**
     * Index order here is the tab index used by showFragment and updateTabColors.
     */
    public List<BaseFragment> fragments;
    public MenstruationCalendarFragment menstruationFragment;
    public MenstruationFragment statisticsFragment;

    @Override
    public int getLayoutId() {
        return AppResources.layout.activity_record_menstruation;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        LinkRouter.open(this,"fd_tool_menstruation_home");
        fragments = new ArrayList<>();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Only a fresh launch adds the fragments. After recreation the FragmentManager has already
        // restored them, and adding them again would put duplicates in the container.
        if(savedInstanceState==null){
            menstruationFragment=new MenstruationCalendarFragment();
            statisticsFragment=new MenstruationFragment();
            // These tags must match the findFragmentByTag lookups in the else branch.
            transaction.add(AppResources.id.fl_fragment_container,menstruationFragment,"menstruationFragment");
            transaction.add(AppResources.id.fl_fragment_container,statisticsFragment,"menstruationStatisticsFragment");
            transaction.hide(statisticsFragment);
            transaction.show(menstruationFragment);
            transaction.commit();
        }else {
            menstruationFragment=(MenstruationCalendarFragment)fragmentManager.findFragmentByTag("menstruationFragment");
            statisticsFragment=(MenstruationFragment)fragmentManager.findFragmentByTag("menstruationStatisticsFragment");

        }
        fragments.add(menstruationFragment);
        fragments.add(statisticsFragment);
        // The screen always opens on the calendar tab, even when it is recreated while statistics
        // was showing.
        showFragment(0);
        updateTabColors(0);
    }

    @Override
    public void initViews() {
        menstruationTab=findViewById(AppResources.id.ll_tab_menstruation);
        menstruationTabIcon=findViewById(AppResources.id.iv_tab_menstruation);
        menstruationTabLabel=findViewById(AppResources.id.tv_tab_menstruation);
        statisticsTab=findViewById(AppResources.id.ll_tab_statistics);
        statisticsTabIcon=findViewById(AppResources.id.iv_tab_statistics);
        statisticsTabLabel=findViewById(AppResources.id.tv_tab_statistics);
    }

    @Override
    public void initListeners() {
        menstruationTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                showFragment(0);
                updateTabColors(0);
            }
        });
        statisticsTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                showFragment(1);
                updateTabColors(1);
            }
        });
    }


    /**
     * Shows the fragment at position and hides every other one in the list; a position outside the
     * list hides them all.
     */
    public final void showFragment(int position){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for(int i=0;i<fragments.size();i++){
            if(i==position){
                transaction.show(fragments.get(i));
            }else {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commit();
    }

    public final void updateTabColors(int selectedIndex){
        // Any index other than 0 is treated as the statistics tab.
        if(selectedIndex==0){
            this.menstruationTabIcon.getDrawable().setTint(ColorUtil.parseColor(ToolNavigator.getPinkColor()));
            this.menstruationTabLabel.setTextColor(ColorUtil.parseColor(ToolNavigator.getPinkColor()));
            // The unselected tab gets the resource color, so switching tabs resets whichever tab
            // was pink.
            this.statisticsTabIcon.getDrawable().setTint(this.getResources().getColor(AppResources.color.tab_unselected));
            this.statisticsTabLabel.setTextColor(this.getResources().getColor(AppResources.color.tab_unselected));
        }else {
            this.statisticsTabIcon.getDrawable().setTint(ColorUtil.parseColor(ToolNavigator.getPinkColor()));
            this.statisticsTabLabel.setTextColor(ColorUtil.parseColor(ToolNavigator.getPinkColor()));
            this.menstruationTabIcon.getDrawable().setTint(this.getResources().getColor(AppResources.color.tab_unselected));
            this.menstruationTabLabel.setTextColor(this.getResources().getColor(AppResources.color.tab_unselected));
        }
    }
}
