/*
 * Hosts three leaderboard pages in a ViewPager2, with three tab views above it. All pages use the
 * same ranking kind and differ only in time window 0, 1 or 2. A tab click moves the pager, and a
 * page-change callback restyles the tabs, so selection flows from tab to pager to callback to
 * styles. The callback is registered in initListeners and unregistered in onDestroy.
 */
package app.rank;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.quatatix.smart.core.view.SmartTextView;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;
import app.callback.DebouncedClickListener;
import app.config.AppConfig;
import app.core.ResourceIds;

public class RankTabFragment extends BaseFragment {
    public ViewPager2 pager;
    public SmartTextView tabFirst;
    public SmartTextView tabSecond;
    public SmartTextView tabThird;
    /**
     * The array index matches the pager position, and updateTabStyles relies on that.
     */
    public SmartTextView[] tabs;
    /**
     * Built once in initData and handed out by the adapter by position.
     */
    public List<RankFragment2> pages;
    public FragmentStateAdapter pagerAdapter;
    public ViewPager2.OnPageChangeCallback pageChangeCallback;

    /**
     * Stays 0 (duration) when no arguments are given.
     */
    public int rankType; //0.时长 1.次数


    @Override
    public int getLayoutId2() {
        return ResourceIds.LayoutRes.g1;
    }

    @Override
    public void initViews(View view) {
        pager = view.findViewById(ResourceIds.IdRes.Gh);
        tabFirst = view.findViewById(ResourceIds.IdRes.Se);
        tabSecond = view.findViewById(ResourceIds.IdRes.Ue);
        tabThird = view.findViewById(ResourceIds.IdRes.Xe);

        tabs = new SmartTextView[]{tabFirst, tabSecond, tabThird};
    }

    @Override
    public void initListeners() {
        tabFirst.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Each tab only moves the pager with a smooth scroll; styling happens in the page
                // callback.
                pager.setCurrentItem(0, true);
            }
        });

        tabSecond.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                pager.setCurrentItem(1, true);
            }
        });

        tabThird.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                pager.setCurrentItem(2, true);
            }
        });

        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateTabStyles(position);
            }
        };
        pager.registerOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // Without arguments rankType keeps its default of 0, and a missing key also reads as 0.
        if (bundle != null) {
            rankType = bundle.getInt("rankType");
        }

        // createPage reads rankType, so the pages must be built after the arguments are read.
        pages = new ArrayList<>();
        pages.add(createPage(0));
        pages.add(createPage(1));
        pages.add(createPage(2));

        // Hosted by this fragment. createFragment returns the prebuilt page at the given position,
        // and the item count follows the pages list, which holds three pages.
        pagerAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return pages.get(position);
            }

            @Override
            public int getItemCount() {
                return pages.size();
            }
        };

        pager.setAdapter(pagerAdapter);
    }

    /**
     * Builds one page whose arguments carry the shared rankType and this page's time window.
     */
    public final RankFragment2 createPage(int timeType) {
        RankFragment2 fragment = new RankFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("rankType", rankType);
        bundle.putInt("timeType", timeType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Gives the tab at selectedPosition white text on the theme colour. Every other tab gets fixed
     * grey text and border on white. A position outside 0 to 2 leaves all three tabs in the
     * unselected style.
     */
    public final void updateTabStyles(int selectedPosition) {
        for (int i = 0; i < tabs.length; i++) {
            SmartTextView tab = tabs[i];
            if (i == selectedPosition) {
                tab.setTextColor(Color.WHITE);
                tab.setSmartBgColor(AppConfig.getThemeColor());
                tab.setSmartBorderColor(AppConfig.getThemeColor());
            } else {
                tab.setTextColor(Color.parseColor("#B5B7BF"));
                tab.setSmartBgColor(Color.WHITE);
                tab.setSmartBorderColor(Color.parseColor("#F6F7FA"));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback exists only if initListeners has run, so the null check avoids
        // unregistering nothing.
        if (pageChangeCallback != null) {
            pager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
    }
}
