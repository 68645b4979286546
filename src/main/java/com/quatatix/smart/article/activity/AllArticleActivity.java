/*
 * Shows articles as swipeable pages under a tab strip: a first page for all articles, then one
 * page per category fetched from the server. initData relies on initViews having already looked up
 * the tab layout and pager. It builds the adapter and the first page, then starts the category
 * request. The success callback adds a fragment and a title for each category to two parallel
 * lists. Only then does it give the adapter to the pager, attach the mediator and jump to the page
 * of the requested category.
 */
package com.quatatix.smart.article.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.api.MarketingApi;
import app.api.ResponseCallback;
import app.base.BaseActivity;
import app.home2.ArticleListFragment;
import res.R;
import app.config.AppConfig;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.article.ArticleCategoryBean;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class AllArticleActivity extends BaseActivity {
    public TabLayout tabLayout;
    public ViewPager2 viewPager;

    public FragmentStateAdapter adapter;
    /**
     * Pages in tab order: index 0 is the unfiltered page, and index i+1 holds the category at
     * index i of the fetched list. Kept parallel to titles.
     */
    public List<ArticleListFragment> fragments = new ArrayList<>();
    public TabLayoutMediator mediator;

    public List<String> titles = new ArrayList<>();

    /**
     * Requested category. It stays 0 when the intent has no extra, because the field's current
     * value is passed as the default.
     */
    public int categoryId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_article;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tabLayout.setSelectedTabIndicatorColor(AppConfig.getThemeColor());
        tabLayout.setTabTextColors(getResources().getColor(R.color.text_gray), AppConfig.getThemeColor());

        //从intent中获取科目id
        categoryId = getIntent().getIntExtra("categoryId", categoryId);
        // Returns the prebuilt fragments instead of creating new ones, so the page count simply
        // follows the fragments list.
        adapter = new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }
        };

        //增加【全部】页
        fragments.add(new ArticleListFragment());
        // The unfiltered page gets no arguments, unlike the category pages. Its title is added
        // first so titles and fragments stay index-aligned.
        String all = getResources().getString(R.string.tab_all);
        titles.add(all);

        //获取所有分类
        loadCategories();
    }

    @Override
    public void initViews() {
        backIcon = findViewById(R.id.iv_back);
        contentRoot = findViewById(R.id.root_view);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
    }

    @Override
    public void initListeners() {

    }


    /**
     * 加载所有文章分类
     */
    public final void loadCategories() {
        MarketingApi.fetchArticleCategories(0, new ResponseCallback<BaseResponse<List<ArticleCategoryBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ArticleCategoryBean>> data) {
                List<ArticleCategoryBean> list = data.getData();
                // With no list in the response, the pager never receives an adapter and no tabs
                // are created.
                if (list == null) return;
                for (ArticleCategoryBean category : list) {
                    titles.add(category.getName());
                    ArticleListFragment fragment = createCategoryFragment(category);
                    fragments.add(fragment);
                }
                // The adapter is set only after every category page has been added, so the pager
                // sees the full count at once.
                viewPager.setAdapter(adapter);

                // 将TabLayout与ViewPager2进行关联
                mediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        tab.setText(titles.get(position));
                    }
                });
                mediator.attach();

                //如果传入的科目id有效，直接跳转到对应页
                for (int i = 0; i < list.size(); i++) {
                    int currentCategoryId = list.get(i).getId();
                    if (categoryId == currentCategoryId) {
                        viewPager.setCurrentItem(i + 1);//+1,因为第一个tab是【全部】
                        break;
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getApplicationContext(), msg);
            }
        });
    }


    /**
     * 创建科目页
     */
    public final ArticleListFragment createCategoryFragment(ArticleCategoryBean category) {
        ArticleListFragment fragment = new ArticleListFragment();
        Bundle bundle = new Bundle();
        // Passes the whole category bean as a serializable argument under the key
        // "articleCategory".
        bundle.putSerializable("articleCategory", category);
        fragment.setArguments(bundle);
        return fragment;
    }

}
