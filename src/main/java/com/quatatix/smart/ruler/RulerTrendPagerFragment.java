/*
 * Hosts a tabbed pager of trend charts, with one tab and one page per entry of the
 * LatestRulerInfoBean passed in the arguments, in list order. initData reads period, familyId and
 * that bean, and builds a RulerTrendFragment for each entry through createTrendFragment. It hands
 * the fragments to a ViewPager2 adapter and attaches a TabLayoutMediator that titles each tab with
 * the entry's name. The mediator is detached in onDestroy.
 */
package com.quatatix.smart.ruler;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.quatatix.smart.core.databean.LatestRulerInfoBean;
import com.quatatix.smart.core.databean.RulerInfoBean;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;
import app.ruler.RulerLauncher;

public class RulerTrendPagerFragment extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private FragmentStateAdapter pagerAdapter;
    private List<RulerTrendFragment> trendFragments;
    private List<String> tabTitles;
    private TabLayoutMediator tabMediator;
    private int period;
    private LatestRulerInfoBean latestRulerInfo;
    private String familyId;

    @Override
    public void initData() {
        tabLayout.setSelectedTabIndicatorColor(RulerLauncher.getLaunchMode(getContext()));
        Bundle bundle = getArguments();
        if (bundle != null) {
            period = bundle.getInt("period");
            familyId = bundle.getString("familyId");
            // The loop below dereferences latestRulerInfo, so callers must supply this argument.
            latestRulerInfo = (LatestRulerInfoBean) bundle.getSerializable("latestRulerInfo");
        }
        // tabTitles and trendFragments are filled in step, so pager position i and tab i refer to
        // the same entry.
        tabTitles = new ArrayList<>();
        trendFragments = new ArrayList<>();
        for (RulerInfoBean rulerInfoBean : latestRulerInfo.getListIndex()) {
            trendFragments.add(createTrendFragment(rulerInfoBean.getIndex(), rulerInfoBean.getName()));
            tabTitles.add(rulerInfoBean.getName());
        }

        // 初始化 ViewPager2
        pagerAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the prebuilt instance for the position rather than a new one. The list
                // fixes both the page count and the page order.
                return trendFragments.get(position);
            }

            @Override
            public int getItemCount() {
                return trendFragments.size();
            }
        };
        viewPager.setAdapter(pagerAdapter);

        // 绑定 TabLayout 和 ViewPager2
        tabMediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(tabTitles.get(position));
            }
        });
        // attach needs the adapter already set on viewPager, which is why setAdapter comes before
        // it.
        tabMediator.attach();

    }

    @Override
    public void initViews(@NonNull View rootView) {
        tabLayout = rootView.findViewById(R.id.tab_layout);
        viewPager = rootView.findViewById(R.id.view_pager);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_ruler_trend_pager;
    }


    /**
     * Passes familyId and period through unchanged and adds the entry's index and name, which
     * RulerTrendFragment reads as "index" and "trendName". familyId and period must be set before
     * this is called.
     */
    private RulerTrendFragment createTrendFragment(String item, String trendName) {
        RulerTrendFragment fragment = new RulerTrendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("familyId", familyId);
        bundle.putInt("period", period);
        bundle.putString("index", item);
        bundle.putString("trendName", trendName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tabMediator != null) {
            tabMediator.detach();
        }
    }

}
