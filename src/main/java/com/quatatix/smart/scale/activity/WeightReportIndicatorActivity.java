/*
 * Builds one tab per distinct indicator type taken from the report in the intent, keeping only
 * indicators whose details value is "1", and opens on the tab whose type matches the currentType
 * extra. Each WeightReportFragment receives its type, its position among the deduplicated
 * indicators and the whole report. titles and fragments are appended in the same loop step, so
 * they stay aligned by index for both the adapter and the tab mediator. The page-change callback
 * registered in initData is removed in onDestroy.
 */
package com.quatatix.smart.scale.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.quatatix.smart.core.databean.WeightReportDetailBean;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.base.BaseActivity;
import app.config.AppConfig;
import app.scale.home.WeightReportFragment;
import scale.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeightReportIndicatorActivity extends BaseActivity {
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public WeightReportDetailBean report;
    public String currentType;
    public FragmentStateAdapter pagerAdapter;
    public List<WeightReportFragment> fragments;
    public List<String> titles;
    public TabLayoutMediator tabMediator;
    public ViewPager2.OnPageChangeCallback pageChangeCallback;
    /**
     * Tab to open first, as an index into fragments; it stays 0 when currentType is empty or
     * matches no kept indicator.
     */
    public int initialTab;

    @Override
    public int getLayoutId() {
        return R.layout.activity_weight_indicator;
    }

    @Override
    public void initViews() {
        contentRoot = (ViewGroup) findViewById(R.id.contentRoot);
        backIcon = (ImageView) findViewById(R.id.backIcon);
        viewPager = (ViewPager2) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        report = (WeightReportDetailBean)getIntent().getSerializableExtra("reportDetail");
        currentType = getIntent().getStringExtra("currentType");
        contentRoot.setBackgroundColor(AppConfig.getThemeColor());
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        List<WeightReportDetailBean.IndicatorsDetailsVOBean> indicatorsDetailsVOS = report.getIndicatorsDetailsVOS();
        if (indicatorsDetailsVOS != null && indicatorsDetailsVOS.size() > 0) {
            // Keeps the first indicator of each type and drops later ones with the same type; the
            // map only serves as a record of types already seen.
            List<WeightReportDetailBean.IndicatorsDetailsVOBean> noRepeatList = new ArrayList<>(); //去除重复后的集合
            Map<String, String> map = new HashMap<>();
            for (WeightReportDetailBean.IndicatorsDetailsVOBean bean: indicatorsDetailsVOS) {
                if (!map.containsKey(bean.getType())) {
                    noRepeatList.add(bean);
                    map.put(bean.getType(), bean.getType());
                }
            }

            // index counts every deduplicated indicator, including skipped ones, while realIndex
            // counts only created tabs. For types A (details "0"), B ("1") and C ("1"), B gets
            // itemIndex 1 on tab 0 and C gets itemIndex 2 on tab 1; a currentType of C gives
            // initialTab 1.
            int index = 0;
            int realIndex = 0;
            for (WeightReportDetailBean.IndicatorsDetailsVOBean bean: noRepeatList) {
                if (!bean.getDetails().equals("1")) {
                    index++;
                    continue;
                }
                titles.add(bean.getName());
                WeightReportFragment fragment = new WeightReportFragment();
                Bundle bundle = new Bundle();
                fragment.setArguments(bundle);
                bundle.putString("type", bean.getType());
                bundle.putInt("itemIndex", index);
                bundle.putSerializable("report", report);
                fragments.add(fragment);
                if (!TextUtils.isEmpty(currentType) && currentType.equals(bean.getType())) {
                    initialTab = realIndex;
                }
                index++;
                realIndex++;
            }
        }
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
        viewPager.setAdapter(pagerAdapter);

        tabMediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(titles.get(position));
            }
        });
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        // The mediator is attached after the adapter is set, and setCurrentItem runs after attach,
        // so the selected tab follows the starting page.
        tabMediator.attach();
        // Keeps up to five pages on each side of the current one alive, so switching between
        // nearby tabs does not recreate their fragments.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setCurrentItem(initialTab);
    }

    @Override
    public boolean useLightStatusBar() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the callback registered in initData so the pager no longer holds it after the
        // activity is destroyed.
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
    }
}
