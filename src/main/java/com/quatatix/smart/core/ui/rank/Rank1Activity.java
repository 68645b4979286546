/*
 * Builds a two-tab ranking screen whose pages are RankTabFragment instances, each given its rank
 * type and the device type read from the launching intent. initViews looks up the views that
 * initData and initListeners then use, so it has to run before both. Swiping is off, so pages
 * change through the two FrameLayout tab areas or the TabLayout. Each page change reaches
 * updateTabBackground through the registered callback, which restyles the two areas so that the
 * selected one looks raised.
 */
package com.quatatix.smart.core.ui.rank;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseActivity;
import app.config.AppConfig;
import app.core.ResourceIds;
import app.locale.LocaleHelper;
import app.rank.RankTabFragment;
import app.utils.DensityUtils;
import data.SmartConfig;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 排行榜1界面
 */
public class Rank1Activity extends BaseActivity {

    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public FragmentStateAdapter pagerAdapter;
    public TabLayoutMediator tabMediator;
    public List<RankTabFragment> fragments;
    public String[] tabTitles;
    public FrameLayout firstTab;
    public FrameLayout secondTab;
    /**
     * Taken from the intent extra "deviceType", or 0 when the extra is absent; it is copied into
     * each page's arguments, so it must be set before newRankFragment runs.
     */
    public int deviceType;
    /**
     * initData only switches this to visible, for Chinese locales; it never hides it.
     */
    public android.widget.ImageView badgeView;
    public ViewPager2.OnPageChangeCallback pageChangeCallback;

    @Override
    public int getLayoutId() {
        return ResourceIds.LayoutRes.activity_rank1;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //中文界面下显示Badge
        Locale locale = LocaleHelper.getSavedLocale(SmartConfig.getApplication());
        // The saved locale is tested three ways. "zh_CN" matches Locale.CHINA, "zh" matches
        // Locale.CHINESE, and a form such as "zh_CN_#Hans" passes the lowercase "zh_cn" test.
        // "zh_TW" fails all three and leaves the badge as it was.
        if (locale.toString().equals(Locale.CHINA.toString()) || locale.toString().equals(Locale.CHINESE.toString()) || locale.toString().toLowerCase().contains("zh_cn")) {
            badgeView.setVisibility(View.VISIBLE);
        }
        //获取传递过来的机型
        deviceType = getIntent().getIntExtra("deviceType",0);
        tabLayout.setSelectedTabIndicatorColor(AppConfig.getThemeColor());
        tabTitles = new String[]{
                getResources().getString(ResourceIds.StringRes.rank_tab_first),
                getResources().getString(ResourceIds.StringRes.rank_tab_second)
        };
        // List index, tab position and rank type line up: page 0 gets rank type 0 and page 1 gets
        // rank type 1.
        fragments = new ArrayList<>();
        fragments.add(newRankFragment(0));
        fragments.add(newRankFragment(1));

        pagerAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int i) {
                return fragments.get(i);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        };
        // With swiping off, the page changes only through setCurrentItem from the tab-area clicks
        // or through the mediator when a TabLayout tab is selected.
        viewPager.setUserInputEnabled(false);
        viewPager.setAdapter(pagerAdapter);
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateTabBackground(position);
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        // The mediator creates one tab per adapter item and labels it from tabTitles, so tabTitles
        // needs an entry for every fragment.
        tabMediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(tabTitles[position]);
            }
        });
        tabMediator.attach();
        //默认第一个选中
        viewPager.setCurrentItem(0);
        // setCurrentItem does not select again a pager that is already at page 0, so the
        // backgrounds are drawn here directly instead of being left to the callback.
        updateTabBackground(0);
    }
    public final RankTabFragment newRankFragment(final int rankType){
        RankTabFragment rankTypeFragment = new RankTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("rankType",rankType);
        bundle.putInt("deviceType",deviceType);
        rankTypeFragment.setArguments(bundle);
        return rankTypeFragment;
    }


    @Override
    public void initViews() {
        // backIcon is not declared in this class, so it is a field inherited from the base
        // activity.
        backIcon = (ImageView)findViewById(ResourceIds.IdRes.back_icon);
        tabLayout = (TabLayout) findViewById(ResourceIds.IdRes.tab_layout);
        viewPager = (ViewPager2) findViewById(ResourceIds.IdRes.view_pager);
        firstTab = (FrameLayout) findViewById(ResourceIds.IdRes.first_tab);
        secondTab = (FrameLayout)findViewById(ResourceIds.IdRes.second_tab);
        badgeView = (android.widget.ImageView) findViewById(ResourceIds.IdRes.badge_view);
    }

    @Override
    public void initListeners() {
        firstTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        secondTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
    }
    /**
     * The selected area gets solid white rounded on both top corners with no top margin. The other
     * area gets a top-to-bottom gradient from #FFF0C4 to white, rounded only on its outer top
     * corner and pushed down by one radius. Radii pairs run top-left, top-right, bottom-right,
     * bottom-left. With a 30 px radius and page 0 selected, the first area gets
     * {30,30,30,30,0,0,0,0} and the second {0,0,30,30,0,0,0,0}. Any value other than 0 takes the
     * page-1 branch.
     */
    public final void updateTabBackground(int mSelectedPage){
        // 初始化drawable和layout params
        GradientDrawable drawable_first = new GradientDrawable();
        GradientDrawable drawable_second = new GradientDrawable();
        // These casts require both tab areas to sit in a LinearLayout; the margins are edited on
        // these objects and set back afterwards so that the new layout is requested.
        LinearLayout.LayoutParams parmas_first = (LinearLayout.LayoutParams) firstTab.getLayoutParams();
        LinearLayout.LayoutParams parmas_second = (LinearLayout.LayoutParams) secondTab.getLayoutParams();
        // 10 dp in pixels, used both as corner radius and as the lowered area's top margin, so the
        // raised offset always equals the rounding.
        int corner_radius = DensityUtils.dpToPx(this,10);

        if(mSelectedPage == 0){
            drawable_first.setColor(Color.WHITE);
            drawable_first.setShape(GradientDrawable.RECTANGLE);
            drawable_first.setCornerRadii(new float[]{
                    corner_radius,corner_radius,corner_radius,corner_radius,
                    0, 0, 0 ,0});

            drawable_second.setColors(new int[]{Color.parseColor("#FFF0C4"), Color.WHITE});
            //设置形状，1.GradientDrawable.RECTANGLE; 2.GradientDrawable.OVAL
            drawable_second.setShape(GradientDrawable.RECTANGLE);
            //设置矩形四个角的半径
            drawable_second.setCornerRadii(new float[]{0, 0,corner_radius,corner_radius, 0, 0 ,0, 0});

            parmas_first.topMargin = 0;
            parmas_second.topMargin = corner_radius;

        }else{
            drawable_second.setColor(Color.WHITE);
            drawable_second.setShape(GradientDrawable.RECTANGLE);
            drawable_second.setCornerRadii(new float[]{
                    corner_radius,corner_radius,corner_radius,corner_radius,
                    0, 0, 0 ,0});

            drawable_first.setColors(new int[]{Color.parseColor("#FFF0C4"), Color.WHITE});
            drawable_first.setShape(GradientDrawable.RECTANGLE);
            drawable_first.setCornerRadii(new float[]{corner_radius,corner_radius, 0, 0, 0, 0, 0 ,0});

            parmas_first.topMargin = corner_radius;
            parmas_second.topMargin = 0;
        }
        firstTab.setLayoutParams(parmas_first);
        secondTab.setLayoutParams(parmas_second);

        firstTab.setBackground(drawable_first);
        secondTab.setBackground(drawable_second);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        tabMediator.detach();
        // Unregisters the exact callback instance kept by initData; the step is skipped if it was
        // never created.
        if(pageChangeCallback!=null){
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
    }

}
