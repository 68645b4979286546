/*
 * Pages through trend fragments for three period indexes. initData reads the latest ruler info and
 * familyId from the launching intent, builds one RulerTrendPagerFragment per period from 0 to 2,
 * and hosts them in a ViewPager2 with swiping turned off. The three tabs switch pages, and a
 * page-change callback restyles them through highlightTab.
 */
package com.quatatix.smart.ruler;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.config.MemberManager;

import com.quatatix.smart.core.databean.LatestRulerInfoBean;
import com.quatatix.smart.core.databean.SmartMemberBean;
import com.quatatix.smart.core.view.SmartTextView;

import java.util.ArrayList;
import java.util.List;

public class RulerTrendActivity extends BaseActivity {

    /**
     * 历史记录
     */
    public ImageView historyButton;

    /**
     * 选项
     */
    public SmartTextView firstTab;
    public SmartTextView secondTab;
    public SmartTextView thirdTab;

    /**
     * 视图
     */
    public ViewPager2 viewPager;
    public FragmentStateAdapter pagerAdapter;
    public ViewPager2.OnPageChangeCallback pageCallback;

    /**
     * 视图列表
     */
    public List<RulerTrendPagerFragment> fragments;

    /**
     * 当前用户
     */
    public SmartMemberBean currentMember;
    /**
     * 上次体围数据
     */
    public LatestRulerInfoBean latestInfo;
    public String familyId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ruler_trend;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The member comes from MemberManager, not from the currentMember extra that
        // RulerHomeActivity sends.
        currentMember = MemberManager.getCurrentMember();
        latestInfo = (LatestRulerInfoBean) intent.getSerializableExtra("latestRulerInfo");
        familyId = intent.getStringExtra("familyId");
        // With no latest info the method stops here, leaving fragments, pagerAdapter and the
        // pager's adapter unset.
        if (null == latestInfo) {
            return;
        }
        /**
         * 视图
         */
        fragments = new ArrayList<>();
        // createPeriodFragment reads latestInfo and familyId, so both must already be assigned;
        // indexes 0, 1 and 2 match the first, second and third tab.
        fragments.add(createPeriodFragment(0));
        fragments.add(createPeriodFragment(1));
        fragments.add(createPeriodFragment(2));
        pagerAdapter = new FragmentStateAdapter(this) {
            @Override
            public @NonNull Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // With swiping off, pages change only through the tab clicks.
        viewPager.setUserInputEnabled(false);
    }

    @Override
    public void initListeners() {
        /**
         * 历史记录
         */
        historyButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(getApplicationContext(), RulerHistoryActivity.class);
                intent.putExtra("currentMember", currentMember);
                startActivity(intent);
            }
        });
        /**
         * 页面切换
         */
        pageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                highlightTab(position);
            }
        };
        viewPager.registerOnPageChangeCallback(pageCallback);
        /**
         * 切换标签
         */
        firstTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                viewPager.setCurrentItem(0, true);
            }
        });
        secondTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                viewPager.setCurrentItem(1, true);
            }
        });
        thirdTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                viewPager.setCurrentItem(2, true);
            }
        });
    }

    @Override
    public void initViews() {
        backIcon = findViewById(R.id.back_icon);
        viewPager = findViewById(R.id.view_pager);
        historyButton = findViewById(R.id.history_icon);

        firstTab = findViewById(R.id.first_period_tab);
        secondTab = findViewById(R.id.second_period_tab);
        thirdTab = findViewById(R.id.third_period_tab);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销
        if (pageCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageCallback);
        }
    }

    /**
     * Each fragment gets its period, the shared latest info and familyId as arguments under fixed
     * keys.
     */
    public final RulerTrendPagerFragment createPeriodFragment(int period) {
        RulerTrendPagerFragment fragment = new RulerTrendPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("latestRulerInfo", latestInfo);
        bundle.putInt("period", period);
        bundle.putString("familyId", familyId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The selection shows only in the background: white for selectIndex and transparent for the
     * rest, with the same text color on all three; an index outside 0 to 2 leaves all of them
     * transparent.
     */
    public final void highlightTab(int selectIndex) {
        SmartTextView[] tabs = new SmartTextView[]{firstTab, secondTab, thirdTab};
        for (int i = 0; i < tabs.length; i++) {
            if (i == selectIndex) {
                tabs[i].setSmartBgColor(Color.WHITE);
                tabs[i].setTextColor(getResources().getColor(R.color.trend_tab_text));
            } else {
                tabs[i].setSmartBgColor(Color.TRANSPARENT);
                tabs[i].setTextColor(getResources().getColor(R.color.trend_tab_text));
            }
        }
    }
}
