/*
 * Shows three RankListFragment pages in a ViewPager2 and keeps a row of three text tabs and two
 * icons matched to the current page. Each page gets the same rankType from this fragment's
 * arguments and its own timeType from 0 to 2. That timeType is also the page's position and its
 * tab's index. Tab clicks only move the pager, and the pager's page-selected callback restyles the
 * tabs and icons, so the styling follows both clicks and swipes. initViews must run before
 * initData and initListeners, because both of them use the views it looks up.
 */
package app.rank;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseFragment;
import app.callback.DebouncedClickListener;
import app.config.AppConfig;
import app.core.AppResources;
import com.quatatix.smart.core.view.SmartTextView;

import java.util.ArrayList;
import java.util.List;

public class RankIconTabsFragment extends BaseFragment {
    public ViewPager2 pager;
    public SmartTextView firstTab;
    public SmartTextView secondTab;
    public SmartTextView thirdTab;
    /**
     * The tabs are kept in page order so that updateSelectedTab can match the array index to the
     * pager position.
     */
    public SmartTextView[] tabs;
    public ImageView firstIcon;
    public ImageView secondIcon;
    public List<RankListFragment> fragments;
    public FragmentStateAdapter adapter;
    public ViewPager2.OnPageChangeCallback pageCallback;
    /**
     * Copied into every page's arguments; it stays 0 when there are no arguments or the key is
     * absent.
     */
    public int rankType;

    @Override
    public int getLayoutId2() {
        return AppResources.LayoutRes.fragment_rank_icon_tabs;
    }

    @Override
    public void initViews(View view) {
        pager = view.findViewById(AppResources.IdRes.rank_pager);
        firstTab = view.findViewById(AppResources.IdRes.rank_tab_first);
        secondTab = view.findViewById(AppResources.IdRes.rank_tab_second);
        thirdTab = view.findViewById(AppResources.IdRes.rank_tab_third);
        tabs = new SmartTextView[]{firstTab, secondTab, thirdTab};
        firstIcon = view.findViewById(AppResources.IdRes.rank_icon_first);
        secondIcon = view.findViewById(AppResources.IdRes.rank_icon_second);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            rankType = bundle.getInt("rankType");
        }
        // rankType has to be read before the pages are built, because createTabFragment copies the
        // field's value at that moment into each page.
        fragments = new ArrayList<>();
        fragments.add(createTabFragment(0));
        fragments.add(createTabFragment(1));
        fragments.add(createTabFragment(2));
        adapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Hands back the instance built in initData for this position instead of creating
                // one; only positions 0 to 2 exist.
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
                // Only scrolls the pager; the tab and icon restyling happens when pageCallback
                // reports the new page.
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
                // Keeps tab and icon styling in step with the page, however the page was reached.
                updateSelectedTab(position);
            }
        };
        pager.registerOnPageChangeCallback(pageCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pageCallback != null) {
            // Guards against the case where initListeners never ran and no callback was
            // registered.
            pager.unregisterOnPageChangeCallback(pageCallback);
        }
    }

    public final RankListFragment createTabFragment(int timeType) {
        RankListFragment fragment = new RankListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("rankType", rankType);
        bundle.putInt("timeType", timeType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets each tab's text to the theme color if it is the selected page, otherwise to the normal
     * color; also sets the middle tab's background and swaps the two icons. For example, with
     * selected = 2, tab 2 gets the theme color, tab 1 gets the normal background, the first icon
     * shows its normal image and the second shows its selected one.
     */
    public final void updateSelectedTab(int selected) {
        for (int i = 0; i < tabs.length; i++) {
            SmartTextView tab = tabs[i];
            if (i == selected) {
                tab.setTextColor(AppConfig.getThemeColor());
            } else {
                tab.setTextColor(getResources().getColor(AppResources.ColorIds.icon_tab_text_normal));
            }
            // only the middle tab changes its background
            if (i == 1) {
                if (i == selected) {
                    tab.setSmartBgColor(getResources().getColor(AppResources.ColorIds.icon_tab_bg_selected));
                } else {
                    tab.setSmartBgColor(getResources().getColor(AppResources.ColorIds.icon_tab_bg_normal));
                }
            }
        }
        // On page 1 both icons show their normal images; a value outside 0 to 2 leaves the icons
        // as they were.
        if (selected == 0) {
            firstIcon.setImageResource(AppResources.DrawableRes.ic_rank_first_selected);
            secondIcon.setImageResource(AppResources.DrawableRes.ic_rank_second_normal);
        } else if (selected == 1) {
            firstIcon.setImageResource(AppResources.DrawableRes.ic_rank_first_normal);
            secondIcon.setImageResource(AppResources.DrawableRes.ic_rank_second_normal);
        } else if (selected == 2) {
            firstIcon.setImageResource(AppResources.DrawableRes.ic_rank_first_normal);
            secondIcon.setImageResource(AppResources.DrawableRes.ic_rank_second_selected);
        }
    }
}
