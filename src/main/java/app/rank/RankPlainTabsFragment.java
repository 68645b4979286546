/*
 * Shows three RankBoardFragment pages in a ViewPager2, one for each timeType from 0 to 2, and all
 * of them share the rankType from this fragment's arguments. Tab clicks scroll the pager, and the
 * pager's page-selected callback restyles the tabs, so the highlighted tab follows swipes as well
 * as clicks. initViews must run before initData and initListeners, because both use the pager and
 * tabs it finds.
 */
package app.rank;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseFragment;
import app.callback.DebouncedClickListener;
import app.core.AppResources;
import com.quatatix.smart.core.view.SmartTextView;

import java.util.ArrayList;
import java.util.List;

public class RankPlainTabsFragment extends BaseFragment {
    public ViewPager2 pager;
    public SmartTextView firstTab;
    public SmartTextView secondTab;
    public SmartTextView thirdTab;
    public SmartTextView[] tabs;
    public List<RankBoardFragment> fragments;
    public FragmentStateAdapter adapter;
    public ViewPager2.OnPageChangeCallback pageCallback;
    public int rankType;

    @Override
    public int getLayoutId2() {
        return AppResources.LayoutRes.fragment_rank_plain_tabs;
    }

    @Override
    public void initViews(View view) {
        pager = view.findViewById(AppResources.IdRes.rank_pager);
        firstTab = view.findViewById(AppResources.IdRes.rank_tab_first);
        secondTab = view.findViewById(AppResources.IdRes.rank_tab_second);
        thirdTab = view.findViewById(AppResources.IdRes.rank_tab_third);
        // Array order matches page order, so index i styles the tab for page i.
        tabs = new SmartTextView[]{firstTab, secondTab, thirdTab};
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, or without the key, rankType keeps 0 and every page is built with
            // that value.
            rankType = bundle.getInt("rankType");
        }
        fragments = new ArrayList<>();
        // This must come after rankType is read, because each page's arguments copy the field as
        // it stands here; the timeType passed in is also the page position.
        fragments.add(createTabFragment(0));
        fragments.add(createTabFragment(1));
        fragments.add(createTabFragment(2));
        adapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the instance made in initData rather than a new one; only positions 0 to
                // 2 are valid.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        };
        pager.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        firstTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Only moves the pager; updateSelectedTab runs later from pageCallback.
                pager.setCurrentItem(0, true);
            }
        });
        secondTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                pager.setCurrentItem(1, true);
            }
        });
        thirdTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                pager.setCurrentItem(2, true);
            }
        });
        pageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The only caller of updateSelectedTab, so the tab styling always follows the page
                // the pager reports.
                updateSelectedTab(position);
            }
        };
        pager.registerOnPageChangeCallback(pageCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pageCallback != null) {
            // Skips the unregister when initListeners never created the callback.
            pager.unregisterOnPageChangeCallback(pageCallback);
        }
    }

    public final RankBoardFragment createTabFragment(int timeType) {
        RankBoardFragment fragment = new RankBoardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("rankType", rankType);
        bundle.putInt("timeType", timeType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Gives the selected tab its own text color on a white background, and every other tab a
     * second text color on a transparent background. When selected is 0 to 2, exactly one tab
     * stands out; any other value styles all three as unselected.
     */
    public final void updateSelectedTab(int selected) {
        for (int i = 0; i < tabs.length; i++) {
            SmartTextView tab = tabs[i];
            if (i == selected) {
                tab.setTextColor(Color.parseColor("#32353B"));
                tab.setSmartBgColor(Color.WHITE);
            } else {
                tab.setTextColor(Color.parseColor("#686B73"));
                tab.setSmartBgColor(Color.TRANSPARENT);
            }
        }
    }
}
