/*
 * Hosts up to two top-level tabs, a community page and an article-category page, each shown only
 * when the server configuration switches it on. initData reads the requested tab index from the
 * intent and calls loadConfig. The success callback builds the fragment and title lists, installs
 * a selection listener, sets the pager adapter and attaches the mediator that gives every tab a
 * custom title view. The selection listener expects each tab's custom view to be a TabTitleView,
 * which the mediator's configuration strategy supplies. onDestroy removes that listener if
 * loadConfig installed it.
 */
package com.quatatix.smart.article.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.base.BaseActivity;
import app.config.AppConfig;
import app.home2.CategoryFragment;
import app.home2.HomeFragment;
import res.R;
import app.utils.ToastUtil;
import app.widget.TabTitleView;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.ConfigListBean;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class ArticleHomeActivity extends BaseActivity {

    public TabLayout tabLayout;
    public ViewPager2 viewPager;

    public FragmentStateAdapter adapter;
    /**
     * Fragments and titles are filled in the same order, so position n in one list matches
     * position n in the other.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles;
    public TabLayout.OnTabSelectedListener tabSelectedListener;
    public TabLayoutMediator mediator;
    /**
     * Tab to open after loading. It is ignored when it is not below the number of enabled tabs.
     */
    public int tabIndex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_article_home;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        //tab page index
        tabIndex = getIntent().getIntExtra("tabIndex", 0);

        tabLayout.setSelectedTabIndicatorColor(AppConfig.getThemeColor());

        titles = new ArrayList<>();

        loadConfig();
    }

    @Override
    public void initViews() {
        contentRoot = findViewById(R.id.root_view);
        backIcon = findViewById(R.id.iv_back);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is still null when the config request failed or has not returned, and
        // removal is skipped then.
        if (tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
    }


    /**
     * 加载配置信息
     */
    public final void loadConfig() {
        DataCenterApi.loadConfigList(0, 0, new ResponseCallback<BaseResponse<List<ConfigListBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ConfigListBean>> data) {
                List<ConfigListBean> dataList = data.getData();

                //知识社区
                int knowledgeCommunityState = AppConfig.getConfigIntValue(dataList, "KNOWLEDGE_COMMUNITY_STATE");
                // Only the exact value 1 enables a tab; any other value from getConfigIntValue
                // leaves it out.
                if (knowledgeCommunityState == 1) {
                    fragments.add(new HomeFragment());
                    String discussCommunity = getResources().getString(R.string.tab_knowledge_community);
                    titles.add(discussCommunity);
                }

                //文章
                int articleColumnState = AppConfig.getConfigIntValue(dataList, "ARTICLE_COLUMN_STATE");
                if (articleColumnState == 1) {
                    fragments.add(new CategoryFragment());
                    String articleColumn = getResources().getString(R.string.tab_article_column);
                    titles.add(articleColumn);
                }

                //如果只剩一个tab，隐藏
                if (titles.size() == 1) {
                    tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
                }

                // Toggles the checked state of the tab's title view on select and unselect. This
                // relies on each tab's custom view being a TabTitleView, as the mediator below
                // sets it.
                tabSelectedListener = new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        TabTitleView tabTitleView = (TabTitleView) tab.getCustomView();
                        tabTitleView.setCheck(true);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        TabTitleView tabTitleView = (TabTitleView) tab.getCustomView();
                        tabTitleView.setCheck(false);
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                };
                tabLayout.addOnTabSelectedListener(tabSelectedListener);

                // Built inside the callback because the number of pages is known only after the
                // config arrives. It returns the stored fragment instances.
                adapter = new FragmentStateAdapter(ArticleHomeActivity.this) {

                    @Override
                    public int getItemCount() {
                        return fragments.size();
                    }

                    @NonNull
                    @Override
                    public Fragment createFragment(int position) {
                        Fragment fragment = fragments.get(position);
                        return fragment;
                    }
                };
                viewPager.setAdapter(adapter);

                // 将TabLayout与ViewPager2进行关联
                mediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        // Each tab gets a fresh title view that starts unchecked; the selection
                        // listener then marks the current one.
                        final TabTitleView tabTitle = new TabTitleView(ArticleHomeActivity.this);
                        tabTitle.setBold(false, true);
                        tabTitle.setTextSizes(14, 14);
                        tabTitle.setTextColors(getResources().getColor(R.color.text_dark), getResources().getColor(R.color.text_gray));
                        tabTitle.setTabTitle(titles.get(position));
                        tabTitle.setCheck(false);
                        tab.setCustomView(tabTitle);
                    }
                });
                mediator.attach();

                // Example: tabIndex 1 opens the article tab when both tabs are on. With only one
                // tab, 1 is not below 1, so the first tab stays selected.
                if (tabIndex < fragments.size()) {
                    viewPager.setCurrentItem(tabIndex);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getApplicationContext(), msg);
            }
        });
    }
}
