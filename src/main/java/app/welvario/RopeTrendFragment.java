/*
 * Builds a three-tab pager. initViews finds the views. initData shows the back button when asked,
 * creates one SportStatsFragment per type, installs them in a ViewPager2 and links the TabLayout
 * through a mediator. initListeners wires the back button. initData and initListeners use views
 * found in initViews, so that call has to come first. tabFragments is shared by the adapter and by
 * onHiddenChanged, which asks every page to reload. The mediator attached in initData is detached
 * in onDestroyView.
 */
package app.welvario;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import app.R;
import app.base.BaseFragment;
import app.callback.DebouncedClickListener;
import app.core.AppResources;

/**
 * 跳绳趋势页（趋势样式1）：three SportStatsFragment pages ("type" 0, 1, 2) under tabs, on the
 * themed background that SportStatsFragment draws for this style.
 */
public class RopeTrendFragment extends BaseFragment {

    public ImageView backButton;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public List<SportStatsFragment> tabFragments;
    public TabLayoutMediator tabMediator;
    public String[] tabTitles;

    @Override
    public void initViews(View view) {
        backButton = view.findViewById(R.id.iv_back);
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        // Only RopeTrendActivity passes "hasBack"; in the rope home the back button stays hidden.
        if (args != null && args.getBoolean("hasBack", false)) {
            backButton.setVisibility(View.VISIBLE);
        }
        tabFragments = new ArrayList<>();
        // The loop index becomes the "type" argument, so a page's tab position, its type and its
        // title index are the same number.
        for (int i = 0; i < 3; i++) {
            SportStatsFragment fragment = new SportStatsFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            fragment.setArguments(bundle);
            tabFragments.add(fragment);
        }
        // The adapter hands out the fragments built above rather than new ones, so onHiddenChanged
        // reaches the same instances the pager shows.
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return tabFragments.get(position);
            }

            @Override
            public int getItemCount() {
                return tabFragments.size();
            }
        });
        // With three pages, a limit of 3 keeps every page that has been created, so none is
        // destroyed when the user swipes away from it.
        viewPager.setOffscreenPageLimit(3);
        // Same titles as the other trend pages, in the order of the "type" values.
        tabTitles = new String[]{
                getResources().getString(AppResources.ResourceIds.StringRes.tb),
                getResources().getString(AppResources.ResourceIds.StringRes.C5),
                getResources().getString(AppResources.ResourceIds.StringRes.Uc)
        };
        tabMediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // tabTitles needs an entry for every adapter position, or this lookup throws.
                tab.setText(tabTitles[position]);
            }
        });
        // attach needs the adapter to be set already, which is why it comes after setAdapter. It
        // builds the tabs from the adapter's item count.
        tabMediator.attach();
    }

    @Override
    public void initListeners() {
        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // This finishes the whole host activity rather than removing only this fragment.
                getActivity().finish();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the pages, so a member change made while hidden shows up.
        if (!hidden) {
            // tabFragments is filled in initData, so this depends on initData having run before
            // the page is hidden and shown again.
            for (SportStatsFragment fragment : tabFragments) {
                fragment.loadStatistics();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching unhooks the mediator from the pager and tab layout, whose views go away with
        // this view.
        tabMediator.detach();
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_rope_trend;
    }
}
