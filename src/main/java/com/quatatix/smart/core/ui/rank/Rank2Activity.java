/*
 * Builds a two-tab ranking screen whose pages are RankTabsFragment instances, each told only its
 * rank type. initViews must run before initData, which uses the TabLayout and pager it looked up.
 * The mediator gives each tab a TabTitleView, and the registered page callback marks the selected
 * tab's view as checked and every other view as unchecked. Swiping is off, so pages change only
 * through the tabs, and onDestroy undoes the mediator attachment and the callback registration.
 */
package com.quatatix.smart.core.ui.rank;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseActivity;
import app.core.ResourceIds;
import app.rank.RankTabsFragment;
import app.widget.TabTitleView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜2界面
 */
public class Rank2Activity extends BaseActivity {

    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public FragmentStateAdapter pagerAdapter;
    public TabLayoutMediator tabMediator;
    public String[] tabTitles;
    public List<RankTabsFragment> fragments;
    /**
     * Kept in a field so that onDestroy can unregister the same instance.
     */
    public ViewPager2.OnPageChangeCallback pageChangeCallback;

    @Override
    public int getLayoutId() {
        return ResourceIds.LayoutRes.activity_rank2;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tabTitles = new String[]{
                getResources().getString(ResourceIds.StringRes.rank_tab_first),
                getResources().getString(ResourceIds.StringRes.rank_tab_second)
        };
        fragments = new ArrayList<>();
        fragments.add(newRankFragment(0));
        fragments.add(newRankFragment(1));

        pagerAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int i) {
                // Returns the fragments built in initData; list index, tab position and rank type
                // all match, 0 and 1.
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
                // The tab count is read at call time; if this runs before the mediator has
                // attached and created tabs, the count is 0 and nothing changes.
                int tabCount = tabLayout.getTabCount();
                for (int i = 0; i < tabCount; i++) {
                    // The cast holds because onConfigureTab gives every tab a TabTitleView.
                    // Selecting position 1 checks tab 1's view and unchecks tab 0's.
                    TabTitleView view = (TabTitleView) tabLayout.getTabAt(i).getCustomView();
                    if (position == i) {
                        view.setCheck(true);
                    } else {
                        view.setCheck(false);
                    }
                }
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        tabMediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // activity is not declared here, so it comes from the base activity; a fresh view
                // is built each time the mediator configures a tab.
                TabTitleView view = new TabTitleView(activity);
                view.setTextColors(
                        getResources().getColor(ResourceIds.ColorIds.tab_text_default),
                        getResources().getColor(ResourceIds.ColorIds.tab_text_selected)
                );
                view.setTabTitle(tabTitles[position]);
                view.setTextSizes(14, 16);
                view.setBold(true, true);
                tab.setCustomView(view);
            }
        });
        tabMediator.attach();
        //默认第一个选中
        viewPager.setCurrentItem(0);
    }

    /**
     * Only the rank type goes into the arguments, under the key "rankType".
     */
    public final RankTabsFragment newRankFragment(final int rankType) {
        RankTabsFragment rankTypeFragment = new RankTabsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("rankType", rankType);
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
     * Left empty because tab taps reach the pager through the mediator.
     */
    @Override
    public void initListeners() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        tabMediator.detach();
        if (pageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
    }
}
