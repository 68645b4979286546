/*
 * Shows a pull-to-refresh, pageable list of articles, optionally narrowed to one category read
 * from the fragment arguments. initViews binds the views that initData then configures, so it must
 * run first; initData builds the adapter, reads the category and requests the first page.
 * loadArticles serves the first load, refresh and load-more alike: it asks for page + 1, and its
 * success callback stores the server's page number, appends the items and sets the no-more-data
 * state. Refresh resets the page to 0 and empties the adapter before calling it.
 */
package app.home2;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.api.response.PageData;
import com.quatatix.smart.core.databean.article.ArticleBean;
import com.quatatix.smart.core.databean.article.ArticleCategoryBean;
import com.quatatix.smart.core.utils.LinearItemDecoration;
import com.quatatix.smart.core.view.FindlinkedRefreshLayout;

import app.api.MarketingApi;
import app.api.ResponseCallback;
import app.article.R;
import app.article.adapter.ArticleAdapter;
import app.base.BaseFragment;
import app.utils.DensityUtils;
import app.utils.ToastUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class ArticleListFragment extends BaseFragment {

    public FindlinkedRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Last page number the server reported, not an index; 0 means nothing is loaded yet, so the
     * next request is page 1.
     */
    public int page = 0;
    public ArticleAdapter adapter;
    public ArticleCategoryBean category;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_article_list;
    }

    @Override
    public void initViews(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
    }

    @Override
    public void initData() {
        // Turns load-more back on in case the layout was left in the no-more-data state.
        refreshLayout.setNoMoreData(false);
        adapter = new ArticleAdapter();
        recyclerView.addItemDecoration(new LinearItemDecoration(DensityUtils.dp2px(getContext(), 10f), LinearItemDecoration.Orientation.VERTICAL));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stays null when there are no arguments or no "articleCategory" entry, which selects
            // the uncategorised query in loadArticles.
            category = (ArticleCategoryBean) bundle.getSerializable("articleCategory");
        }

        loadArticles();
    }

    public final void loadArticles() {

        // Exactly one of type and iv ends up non-null: a category id such as 7 becomes type "7";
        // otherwise the fixed iv value is sent and type stays null.
        String type = null;
        String iv = null;

        // Query by category when one was passed in, otherwise use the default list
        if (category != null) {
            type = category.getId() + "";
        } else {
            iv = "3";
        }

        // Requests pages of 10; with page 2 already loaded this asks for page 3.
        MarketingApi.fetchArticles(page + 1, 10, iv, "0", type, new ResponseCallback<BaseResponse<PageData<ArticleBean>>>() {
            @Override
            public void onFailure(int code, String errorMessage) {
                ToastUtil.showToast(getContext(), errorMessage);
                // Both finish calls run because the same callback serves the refresh and the
                // load-more gesture and cannot tell which one started it.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(BaseResponse<PageData<ArticleBean>> data) {

                PageData<ArticleBean> pageData = data.getData();

                // A missing page leaves page and the adapter untouched, so the next load-more asks
                // for the same page again.
                if (pageData != null) {
                    page = pageData.pageNum;
                    adapter.addAll(pageData.getList());
                    adapter.notifyDataSetChanged();
                    // A true isLastPage marks the list complete so the footer stops asking for
                    // more; a later page with isLastPage false clears the mark again.
                    refreshLayout.setNoMoreData(pageData.isLastPage());
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void initListeners() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Resetting to 0 and clearing first makes the reload fetch page 1 into an empty
                // list instead of appending duplicates.
                page = 0;
                adapter.clear();
                loadArticles();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                loadArticles();
            }
        });
    }
}
