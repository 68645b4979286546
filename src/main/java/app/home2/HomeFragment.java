/*
 * Builds the article home screen: a horizontal category strip, an auto-scrolling banner, and an
 * article list inside a refresh layout. initData configures both lists, then starts three
 * independent requests. Each request fills only its own view, so a failure in one leaves the
 * others working. Tapping a category or the more row opens AllArticleActivity, with or without a
 * category id. The article list uses the same page + 1 scheme as ArticleListFragment, and
 * pull-to-refresh resets page and the adapter before reloading.
 */
package app.home2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DebouncedClickListener;

import com.quatatix.smart.article.activity.AllArticleActivity;
import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.api.response.PageData;
import com.quatatix.smart.core.databean.BannerBean;
import com.quatatix.smart.core.databean.article.ArticleBean;
import com.quatatix.smart.core.databean.article.ArticleCategoryBean;
import com.quatatix.smart.core.utils.LinearItemDecoration;
import com.quatatix.smart.core.view.FindlinkedRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import app.api.MarketingApi;
import app.api.ResponseCallback;
import app.article.R;
import app.article.adapter.ArticleAdapter;
import app.article.adapter.ArticleCategoryAdapter;
import app.article.adapter.BannerImageAdapter;
import app.base.BaseFragment;
import app.common.ui.UrlRouter;
import app.config.ListenerHolder;
import app.utils.DensityUtils;
import app.utils.ToastUtil;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class HomeFragment extends BaseFragment {

    public LinearLayout moreLayout;
    public RecyclerView articleRecycler;
    public FindlinkedRefreshLayout refreshLayout;
    public RecyclerView categoryRecycler;
    /**
     * Last page number the server returned; 0 means the next request is page 1.
     */
    public int page = 0;
    public ArticleCategoryAdapter categoryAdapter;
    public ArticleAdapter articleAdapter;
    public Banner banner;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_article_home;
    }

    @Override
    public void initViews(View view) {
        moreLayout = view.findViewById(R.id.ll_more);
        articleRecycler = view.findViewById(R.id.rv_article);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        categoryRecycler = view.findViewById(R.id.rv_category);
        banner = view.findViewById(R.id.banner);
    }

    @Override
    public void initData() {
        // No-more-data is set here and nothing in this class clears it, so the list relies on
        // pull-to-refresh, which reloads from page 1, rather than on loading further pages.
        refreshLayout.setNoMoreData(true);
        articleRecycler.addItemDecoration(new LinearItemDecoration(DensityUtils.dp2px(getContext(), 10f), LinearItemDecoration.Orientation.VERTICAL));
        articleAdapter = new ArticleAdapter();
        articleAdapter.setPosition(0);
        articleRecycler.setAdapter(articleAdapter);
        articleRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The anonymous subclass supplies the click behaviour: each category opens
        // AllArticleActivity with its id under "categoryId".
        categoryAdapter = new ArticleCategoryAdapter() {
            @Override
            public void onCategoryClick(ArticleCategoryBean beanRecord) {
                Intent intent = new Intent(getContext(), AllArticleActivity.class);
                intent.putExtra("categoryId", beanRecord.getId());
                startActivity(intent);
            }
        };
        categoryRecycler.setAdapter(categoryAdapter);
        // The horizontal layout turns the categories into a single scrolling row.
        categoryRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // The three loads are started back to back and share no state; their callbacks touch
        // separate views, so the order in which they finish does not matter.
        loadArticles();
        loadCategories();
        loadBanners();
    }

    @Override
    public void initListeners() {
        moreLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // No extra is added, so AllArticleActivity receives no category id, unlike a
                // category click.
                Intent intent = new Intent(getContext(), AllArticleActivity.class);
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Clearing and resetting before loading means the refresh fetches page 1 into an
                // empty list.
                page = 0;
                articleAdapter.clear();
                loadArticles();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                loadArticles();
            }
        });
    }

    public final void loadCategories() {
        // Passes 0, where CategoryFragment passes 1 for its full list.
        MarketingApi.fetchArticleCategories(0, new ResponseCallback<BaseResponse<List<ArticleCategoryBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ArticleCategoryBean>> data) {
                List<ArticleCategoryBean> result = data.getData();
                categoryAdapter.addAll(result);
                categoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                ToastUtil.showToast(getContext(), errorMessage);
            }
        });
    }

    public final void loadArticles() {

        // Fixed query: 10 articles per page with iv "3", "0" and no category type, the same values
        // ArticleListFragment sends when it has no category.
        MarketingApi.fetchArticles(page + 1, 10, "3", "0", null, new ResponseCallback<BaseResponse<PageData<ArticleBean>>>() {
            @Override
            public void onFailure(int code, String errorMessage) {
                ToastUtil.showToast(getContext(), errorMessage);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(BaseResponse<PageData<ArticleBean>> data) {

                PageData<ArticleBean> pageData = data.getData();

                // Unlike ArticleListFragment, success never updates the no-more-data state, and a
                // null page leaves page unchanged.
                if (pageData != null) {
                    page = pageData.pageNum;
                    articleAdapter.addAll(pageData.getList());
                    articleAdapter.notifyDataSetChanged();
                }
                // Both finish calls run because one callback serves refresh and load-more alike.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    public final void loadBanners() {
        MarketingApi.fetchBanners("5", new ResponseCallback<BaseResponse<List<BannerBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<BannerBean>> data) {

                // The context is captured once here and reused by every later banner click.
                Context context = getContext();

                List<BannerBean> banners = data.getData();

                // The banner is made visible only when at least one entry arrives; an empty or
                // null list leaves its visibility as the layout set it.
                if (banners != null && banners.size() > 0) {
                    banner.setVisibility(View.VISIBLE);
                    BannerImageAdapter adapter = new BannerImageAdapter(banners);
                    // Slides advance every 3000 ms with a circle indicator; start() begins the
                    // loop once the adapter and the click listener are attached.
                    banner.setAdapter(adapter)
                            .setLoopTime(3000)
                            .setIndicator(new CircleIndicator(context))
                            .setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(Object data, int position) {
                                    // position indexes into the same list that was passed to the
                                    // adapter, so the entry matches the tapped slide.
                                    BannerBean beanRecord = banners.get(position);
                                    // Without a registered handler, open the banner's URL directly
                                    if (ListenerHolder.getFirstListener() == null) {
                                        UrlRouter.openUrl(context, beanRecord.getUrlAddress(), null);
                                    } else {
                                        // A registered listener takes over the click entirely; the
                                        // URL is then not opened by this code.
                                        ListenerHolder.getFirstListener().onBannerClick(context, beanRecord);
                                    }
                                }
                            })
                            .start();
                }
            }

            // Banner failures are silent: no toast, and the banner keeps whatever state it had.
            @Override
            public void onFailure(int code, String errorMessage) {
            }
        });
    }
}
