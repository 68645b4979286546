/*
 * Shows two swipeable instruction pages, each a RulerHintFragment told its tab index and whether
 * height is being measured. The measureHeight flag comes from the starting intent and is copied
 * into each fragment's arguments when it is created. A TabLayoutMediator links the tab strip to
 * the pager: it is attached in initData and detached in onDestroy.
 */
package com.quatatix.smart.ruler;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;
import app.config.AppConfig;

public class OperateInstructionActivity extends BaseActivity {

    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public FragmentStateAdapter pagerAdapter;
    public TabLayoutMediator tabMediator;
    /**
     * Read from the intent with a default of false. It must be set before createTabFragment runs,
     * because each fragment copies it at creation.
     */
    public boolean measureHeight;

    public List<RulerHintFragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.c0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tabLayout.setSelectedTabIndicatorColor(AppConfig.getThemeColor());
        measureHeight = getIntent().getBooleanExtra("measureHeight", false);
        fragments = new ArrayList<>();
        // Both fragments are created up front, and the adapter hands back these same instances by
        // position, so the list size sets the page count.
        fragments.add(createTabFragment(0));
        fragments.add(createTabFragment(1));
        pagerAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        };

        tabMediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Position 0 gets the first label and every other position gets the second.
                if (position == 0) {
                    tab.setText("手动记录");
                } else {
                    tab.setText("设备测量");
                }
            }
        });

        // The adapter is set before attach because TabLayoutMediator needs the pager to have an
        // adapter when it attaches.
        viewPager.setAdapter(pagerAdapter);
        tabMediator.attach();
    }

    @Override
    public void initViews() {
        backIcon = findViewById(R.id.D1);
        viewPager = findViewById(R.id.oj);
        tabLayout = findViewById(R.id.Dg);
    }

    public final RulerHintFragment createTabFragment(int index) {
        RulerHintFragment f = new RulerHintFragment();
        Bundle args = new Bundle();
        // The fragment reads its tab index and the measureHeight flag from these argument keys.
        args.putInt("tabIndex", index);
        args.putBoolean("measureHeight", measureHeight);
        f.setArguments(args);
        return f;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching removes the mediator's links between the tab strip and the pager.
        tabMediator.detach();
    }
}
