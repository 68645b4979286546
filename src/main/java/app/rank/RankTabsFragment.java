/*
 * Shows three RankFragment2 pages in a ViewPager2, one for each timeType from 0 to 2, all sharing
 * the rankType from this fragment's arguments. Tab clicks scroll the pager, and the pager's
 * page-selected callback restyles the three tabs, so the highlight follows swipes as well as
 * clicks. initViews must run first, because initData needs the pager and initListeners needs both
 * the pager and the tabs.
 */
package app.rank;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseFragment;
import app.callback.DebouncedClickListener;
import app.core.AppResources;
import com.quatatix.smart.core.view.SmartTextView;

import java.util.ArrayList;
import java.util.List;

public class RankTabsFragment extends BaseFragment {
    public ViewPager2 pager;
    public SmartTextView firstTab;
    public SmartTextView secondTab;
    public SmartTextView thirdTab;
    public SmartTextView[] tabs;
    public List<RankFragment2> fragments;
    public FragmentStateAdapter adapter;
    public ViewPager2.OnPageChangeCallback pageCallback;
    public int rankType;

    @Override
    public int getLayoutId2() {
        return AppResources.LayoutRes.fragment_rank_tabs;
    }

    @Override
    public void initViews(View view) {
        pager = view.findViewById(AppResources.IdRes.rank_pager);
        firstTab = view.findViewById(AppResources.IdRes.rank_tab_first);
        secondTab = view.findViewById(AppResources.IdRes.rank_tab_second);
        thirdTab = view.findViewById(AppResources.IdRes.rank_tab_third);
        // The index in this array is the page position that updateSelectedTab compares against.
        tabs = new SmartTextView[]{firstTab, secondTab, thirdTab};
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // rankType stays 0 when there are no arguments or the key is missing.
            rankType = bundle.getInt("rankType");
        }
        fragments = new ArrayList<>();
        // Runs after rankType is read, because each page copies the field's current value into its
        // own arguments.
        fragments.add(createTabFragment(0));
        fragments.add(createTabFragment(1));
        fragments.add(createTabFragment(2));
        adapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the page built in initData; the list fixes the page count at 3.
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
                // Smooth-scrolls only; restyling waits for the page-selected callback.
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
                // Restyles on every page change, whether it came from a swipe or a tab click.
                updateSelectedTab(position);
            }
        };
        pager.registerOnPageChangeCallback(pageCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pageCallback != null) {
            // Only unregisters when initListeners has created the callback.
            pager.unregisterOnPageChangeCallback(pageCallback);
        }
    }

    public final RankFragment2 createTabFragment(int timeType) {
        RankFragment2 fragment = new RankFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("rankType", rankType);
        bundle.putInt("timeType", timeType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets the selected tab's text and background to the selected colors and all other tabs to the
     * normal ones. A value outside 0 to 2 leaves every tab in the normal style.
     */
    public final void updateSelectedTab(int selected) {
        for (int i = 0; i < tabs.length; i++) {
            SmartTextView tab = tabs[i];
            if (i == selected) {
                tab.setTextColor(getResources().getColor(AppResources.ColorIds.rank_tab_text_selected));
                // Alpha 102 out of 255 gives white at about 40% opacity for the selected tab.
                tab.setSmartBgColor(ColorUtils.setAlphaComponent(Color.WHITE, 102));
            } else {
                tab.setTextColor(getResources().getColor(AppResources.ColorIds.rank_tab_text_normal));
                // Alpha 8 out of 255 gives black at about 3% opacity, a faint tint for the
                // unselected tabs.
                tab.setSmartBgColor(ColorUtils.setAlphaComponent(Color.BLACK, 8));
            }
        }
    }
}
