/*
 * Hosts three DrinkTrendFragment pages in a ViewPager2 with three tab labels, keeping the labels
 * and the visible page in step. initViews has to run before initData and initListeners, since both
 * use the views it looks up. Tab clicks jump straight to a page, and the page-change callback then
 * repaints the tabs through highlightTab, whatever caused the change. The close button finishes
 * the hosting activity.
 */
package app.drink.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.quatatix.smart.core.view.SmartTextView;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;
import app.callback.DebouncedClickListener;
import app.navigation.AppResources;

public class BeverageTabFragment extends BaseFragment {

    public ViewPager2 viewPager;
    public SmartTextView firstTab, secondTab, thirdTab;
    public FragmentStateAdapter pagerAdapter;
    public ImageView closeButton, dummyButton;
    /**
     * Page instances in tab order. The pager adapter hands out these same objects by position
     * instead of building new ones.
     */
    public List<DrinkTrendFragment> fragments;
    public ViewPager2.OnPageChangeCallback pageCallback;

    @Override
    public int getLayoutId2() {
        return AppResources.Layout2.J1;
    }

    @Override
    public void initViews(View view) {

        closeButton = view.findViewById(AppResources.Id.f1);
        dummyButton = view.findViewById(AppResources.Id.D7);
        firstTab = view.findViewById(AppResources.Id.hh);
        secondTab = view.findViewById(AppResources.Id.lh);
        thirdTab = view.findViewById(AppResources.Id.qh);
        viewPager = view.findViewById(AppResources.Id.Ek);
    }

    @Override
    public void initData() {

        fragments = new ArrayList<>();

        // Each page gets its tab position, 0 to 2, as the "index" argument. These values match the
        // indexes used by the tab click handlers and highlightTab.
        fragments.add(createTabFragment(0));
        fragments.add(createTabFragment(1));
        fragments.add(createTabFragment(2));

        pagerAdapter = new FragmentStateAdapter(this) {

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                // The page count comes from the list size, so createFragment only receives
                // positions 0 to 2.
                return fragments.size();
            }
        };

        viewPager.setAdapter(pagerAdapter);

        // 同步 Tab 选中状态
        pageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                highlightTab(position);
            }
        };
        // The callback is the only place the tab colors are updated. Tab clicks therefore rely on
        // it as well as swipes.
        viewPager.registerOnPageChangeCallback(pageCallback);
    }

    @Override
    public void initListeners() {

        closeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                // getActivity() returns null once the fragment is detached, and in that case the
                // tap does nothing.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });

        dummyButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
            }
        });

        firstTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Jumps without the scroll animation. The registered callback then highlights the
                // matching tab.
                viewPager.setCurrentItem(0, false);
            }
        });

        secondTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                viewPager.setCurrentItem(1, false);
            }
        });

        thirdTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                viewPager.setCurrentItem(2, false);
            }
        });

    }

    public final DrinkTrendFragment createTabFragment(int index) {
        DrinkTrendFragment fragment = new DrinkTrendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    // 设置高亮/非高亮状态
    public final void highlightTab(int index) {
        // Walks all three tabs so the old highlight is cleared while the new one is drawn. An
        // index outside 0 to 2 leaves every tab in the plain colors.
        SmartTextView[] tabs = {firstTab, secondTab, thirdTab};
        for (int i = 0; i < tabs.length; i++) {
            if (i == index) {
                tabs[i].setSmartBgColor(getResources().getColor(AppResources.Color2.R7));
                tabs[i].setTextColor(getResources().getColor(AppResources.Color2.w0));
            } else {
                tabs[i].setSmartBgColor(getResources().getColor(AppResources.Color2.k7));
                tabs[i].setTextColor(getResources().getColor(AppResources.Color2.M0));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the pager from calling highlightTab on this fragment's views after it is
        // destroyed.
        viewPager.unregisterOnPageChangeCallback(pageCallback);
    }
}
