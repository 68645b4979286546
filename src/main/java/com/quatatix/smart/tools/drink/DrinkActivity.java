/*
 * Hosts three tabbed screens in one activity by stacking three fragments in the same container and
 * switching between them, showing one and hiding the rest, so each stays attached instead of being
 * recreated. initData creates the fragments on first launch or recovers them by tag after
 * recreation, then records them in fragments, whose order fixes the tab indices 0 home, 1 trend, 2
 * suggest. Tab clicks go through the static selectFragment and highlightTab helpers to
 * showFragment and updateTabColors. initViews must assign the view fields before initListeners or
 * updateTabColors dereference them.
 */
package com.quatatix.smart.tools.drink;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.callback.DebouncedClickListener;
import app.config.LinkRouter;
import app.drink.ui.BeverageTabFragment;
import app.drink.ui.DrinkFragment;
import app.drink.ui.DrinkHomeFragment;
import app.navigation.AppResources;
import app.navigation.ToolNavigator;
import app.utils.ColorUtil;

import java.util.ArrayList;
import java.util.List;

public class DrinkActivity extends BaseActivity {

    /**
     * Filled once in initData; index i here is the fragment shown for tab i.
     */
    public List<BaseFragment> fragments;
    public DrinkFragment homeFragment;
    public BeverageTabFragment trendFragment;
    public DrinkHomeFragment suggestFragment;


    public LinearLayout homeTab, trendTab,suggestTab;
    public ImageView homeIcon, trendIcon, suggestIcon;
    public TextView homeLabel, trendLabel,suggestLabel;



    @Override
    public int getLayoutId() {
        return AppResources.Layout2.L;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        LinkRouter.open(this,"fd_tool_drink_home");
        fragments = new ArrayList<>();

        // 查找已存在的 Fragment 避免重复添加
        FragmentManager fm = getSupportFragmentManager();
        // This transaction is committed only on the first-launch branch; after recreation the
        // fragment manager already holds the three fragments, and adding them again would stack
        // duplicates in the container.
        FragmentTransaction ft = fm.beginTransaction();

        if (savedInstanceState == null) {
            homeFragment =  new DrinkFragment();
            trendFragment = new BeverageTabFragment();
            suggestFragment = new DrinkHomeFragment();
            // These tags are the keys the restore branch looks up, so they must stay identical in
            // both places.
            ft.add(AppResources.Id.W3, homeFragment, "drinkHomeFragment");
            ft.add(AppResources.Id.W3, trendFragment, "drinkTrendFragment");
            ft.add(AppResources.Id.W3, suggestFragment, "drinkSuggestFragment");
            // This first commit leaves only the suggest fragment visible, but showFragment(0)
            // below runs a second transaction that switches to the home fragment.
            ft.hide(homeFragment);
            ft.hide(trendFragment);
            ft.show(suggestFragment);
            ft.commit();
        }
        else {
            // 恢复后从 Fragment Manager 找到已存在的 Fragment
            homeFragment= (DrinkFragment) fm.findFragmentByTag("drinkHomeFragment");
            trendFragment = (BeverageTabFragment) fm.findFragmentByTag("drinkTrendFragment");
            suggestFragment = (DrinkHomeFragment) fm.findFragmentByTag("drinkSuggestFragment");
        }

        // The add order is the tab index mapping that showFragment and all three click listeners
        // depend on.
        fragments.add(homeFragment);
        fragments.add(trendFragment);
        fragments.add(suggestFragment);

        // 默认显示主页
        showFragment(0);
        // Runs on both branches, so after recreation the screen returns to tab 0 rather than to
        // the previously selected tab.
        updateTabColors(0);



    }

    @Override
    public void initListeners() {

        // Each listener passes its fixed tab index to both helpers, switching the visible fragment
        // first and then recolouring the tabs.
        homeTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                selectFragment(DrinkActivity.this,0);
                highlightTab(DrinkActivity.this,0);
            }
        });

        trendTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                selectFragment(DrinkActivity.this,1);
                highlightTab(DrinkActivity.this,1);
            }
        });

        suggestTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                selectFragment(DrinkActivity.this,2);
                highlightTab(DrinkActivity.this,2);
            }
        });

    }

    @Override
    public void initViews() {

        homeTab = findViewById(AppResources.Id.gh);
        homeIcon = findViewById(AppResources.Id.fh);
        homeLabel = findViewById(AppResources.Id.hh);

        trendTab = findViewById(AppResources.Id.kh);
        trendIcon = findViewById(AppResources.Id.jh);
        trendLabel = findViewById(AppResources.Id.lh);

        suggestTab = findViewById(AppResources.Id.ph);
        suggestIcon = findViewById(AppResources.Id.oh);
        suggestLabel = findViewById(AppResources.Id.qh);
    }

    /**
     * Builds one transaction that shows the fragment at index and hides every other one; for index
     * 1 it shows trendFragment and hides the home and suggest fragments. An index outside 0 to 2
     * matches no position, so all three end up hidden.
     */
    public final void showFragment(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == index) {
                ft.show(fragments.get(i));
            } else {
                ft.hide(fragments.get(i));
            }
        }
        ft.commit();
    }

    // 选中的标签用主题色，其余标签用 g1 颜色
    public final void updateTabColors(int selectedIndex) {

        // Indices 0 and 1 have their own branches, and any other value, such as 2, 5 or -1, falls
        // to the else branch and highlights the suggest tab. The highlight colour is parsed from
        // ToolNavigator.getBlueColor() on every call.
        if (selectedIndex == 0) {
            homeIcon.getDrawable().setTint(ColorUtil.parseColor(ToolNavigator.getBlueColor()));
            homeLabel.setTextColor(ColorUtil.parseColor(ToolNavigator.getBlueColor()));
            trendIcon.getDrawable().setTint(getResources().getColor(AppResources.Color2.g1));
            trendLabel.setTextColor(getResources().getColor(AppResources.Color2.g1));
            suggestIcon.getDrawable().setTint(getResources().getColor(AppResources.Color2.g1));
            suggestLabel.setTextColor(getResources().getColor(AppResources.Color2.g1));
        }
        else if (selectedIndex == 1) {
            trendIcon.getDrawable().setTint(ColorUtil.parseColor(ToolNavigator.getBlueColor()));
            trendLabel.setTextColor(ColorUtil.parseColor(ToolNavigator.getBlueColor()));
            homeIcon.getDrawable().setTint(getResources().getColor(AppResources.Color2.g1));
            homeLabel.setTextColor(getResources().getColor(AppResources.Color2.g1));
            suggestIcon.getDrawable().setTint(getResources().getColor(AppResources.Color2.g1));
            suggestLabel.setTextColor(getResources().getColor(AppResources.Color2.g1));
        }
        else {
            suggestIcon.getDrawable().setTint(ColorUtil.parseColor(ToolNavigator.getBlueColor()));
            suggestLabel.setTextColor(ColorUtil.parseColor(ToolNavigator.getBlueColor()));
            homeIcon.getDrawable().setTint(getResources().getColor(AppResources.Color2.g1));
            homeLabel.setTextColor(getResources().getColor(AppResources.Color2.g1));
            trendIcon.getDrawable().setTint(getResources().getColor(AppResources.Color2.g1));
            trendLabel.setTextColor(getResources().getColor(AppResources.Color2.g1));
        }
    }

    /**
     * Static forwarders used by the anonymous click listeners, which pass DrinkActivity.this as
     * the activity.
     */
    public static void selectFragment(DrinkActivity activity, int index) {
        activity.showFragment(index);
    }

    public static void highlightTab(DrinkActivity activity, int index) {
        activity.updateTabColors(index);
    }

}
