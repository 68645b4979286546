/*
 * Shows a two-tab ranking screen over RankPlainTabsFragment pages, with plain TextViews as tab
 * labels. initData expects initViews to have found the TabLayout and pager. The mediator gives
 * each tab a bold 16 sp label in the unselected color. The page callback then restyles every
 * label: 16 sp in the selected color for the current page, and 14 sp in the unselected color for
 * the rest. Swiping is disabled, so page changes come only from the tabs, and onDestroy detaches
 * the mediator and unregisters the callback.
 */
package com.quatatix.smart.core.ui.rank;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseActivity;
import app.config.AppConfig;
import app.core.ResourceIds;
import app.rank.RankPlainTabsFragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜界面
 */
public class RankActivity extends BaseActivity {

    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public FragmentStateAdapter  pagerAdapter;
    public TabLayoutMediator tabMediator;
    public String[] tabTitles;
    public List<RankPlainTabsFragment> fragments;
    public ViewPager2.OnPageChangeCallback pageChangeCallback;

    @Override
    public int getLayoutId() {
        return ResourceIds.LayoutRes.activity_rank;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tabLayout.setSelectedTabIndicatorColor(AppConfig.getThemeColor());
        tabTitles = new String[]{
                getResources().getString(ResourceIds.StringRes.rank_tab_first),
                getResources().getString(ResourceIds.StringRes.rank_tab_second)
        };
        // List index doubles as tab position and rank type, 0 and 1.
        fragments = new ArrayList<>();
        fragments.add(newRankFragment(0));
        fragments.add(newRankFragment(1));

        pagerAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int i) {
                // Returns the instance built in initData instead of constructing a new fragment.
                return fragments.get(i);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        };
        viewPager.setUserInputEnabled(false);
        viewPager.setAdapter(pagerAdapter);
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Before the mediator is attached there are no tabs, so the count is 0 and the
                // loop does nothing.
                int tabCount = tabLayout.getTabCount();
                for (int i = 0; i < tabCount; i++) {
                    // The cast holds because onConfigureTab sets a TextView on every tab. With
                    // position 1, tab 1 becomes 16 sp in the selected color and tab 0 drops to 14
                    // sp in the unselected color.
                    TextView textView = (TextView) tabLayout.getTabAt(i).getCustomView();
                    if (position == i) {
                        textView.setTextSize(16);
                        textView.setTextColor(getResources().getColor(ResourceIds.ColorIds.tab_text_selected));
                        // Both branches set the normal typeface, so once this callback runs, the
                        // bold style from onConfigureTab is replaced on every tab.
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    } else {
                        textView.setTextSize(14);
                        textView.setTextColor(getResources().getColor(ResourceIds.ColorIds.tab_text_unselected));
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        tabMediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // A new label is made per tab; activity is inherited from the base activity, since
                // this class does not declare it.
                TextView textView = new TextView(activity);
                textView.setText(tabTitles[position]);
                Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
                textView.setTypeface(typeface);
                // Sizes given without a unit are in sp; the callback later moves unselected tabs
                // to 14.
                textView.setTextSize(16);
                textView.setTextColor(getResources().getColor(ResourceIds.ColorIds.tab_text_unselected));
                tab.setCustomView(textView);
            }
        });
        tabMediator.attach();
        //默认第一个选中
        viewPager.setCurrentItem(0);
    }
    /**
     * Puts only the rank type into the fragment arguments, under the key "rankType".
     */
    public final RankPlainTabsFragment newRankFragment(final int rankType){
        RankPlainTabsFragment rankTypeFragment = new RankPlainTabsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("rankType",rankType);
        rankTypeFragment.setArguments(bundle);
        return rankTypeFragment;
    }


    @Override
    public void initViews() {
        tabLayout = (TabLayout) findViewById(ResourceIds.IdRes.tab_layout);
        viewPager = (ViewPager2) findViewById(ResourceIds.IdRes.view_pager);
        backIcon = (ImageView)findViewById(ResourceIds.IdRes.back_icon);
    }

    /**
     * Empty because tab taps reach the pager through the mediator.
     */
    @Override
    public void initListeners() {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the mediator so that the TabLayout and pager no longer drive each other once
        // the activity is gone.
        tabMediator.detach();
        if(pageChangeCallback!=null){
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
    }

}
