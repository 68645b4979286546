/*
 * Shows the signed-in user's feedback as a paged list with pull-to-refresh and load-more. initData
 * creates the adapter and loads the first page; refresh resets the page counter and clears the
 * list, while load-more asks for the next page. loadFeedback requests page pageNum+1 with 10
 * items, appends the results, stops both refresh indicators and toggles the empty view from the
 * adapter's item count.
 */
package com.quatatix.smart.core.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.FeedbackAdapter;
import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.base.BaseActivity;
import app.core.R;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.api.response.PageData;
import com.quatatix.smart.core.databean.MyFeedbackBean;
import com.quatatix.smart.core.view.FindlinkedRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class MyFeedbackActivity extends BaseActivity {


    public FindlinkedRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public FeedbackAdapter feedbackAdapter;
    public LinearLayout emptyView;
    public TextView titleView;
    /**
     * Number of the last page the server returned; 0 means nothing is loaded yet, so the next
     * request asks for page 1. After page 2 arrives it is 2 and load-more asks for 3.
     */
    public int pageNum = 0;
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_feedback;
    }

    @Override
    public void initViews() {
        backIcon = findViewById(R.id.backIcon);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.rcy);
        emptyView = findViewById(R.id.emptyView);
        titleView = findViewById(R.id.headerTitle);
        titleView.setText(getResources().getString(R.string.my_feedback));
    }

    @Override
    public void initListeners() {
        //初始化刷新控件
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout2) {
                // The list is cleared before the response arrives, so it stays empty until page 1
                // comes back or the request fails.
                pageNum = 0;
                feedbackAdapter.clear();
                loadFeedback();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout2) {
                loadFeedback();
            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        feedbackAdapter = new FeedbackAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(feedbackAdapter);
        loadFeedback();
    }

    /**
     * 加载反馈列表
     */
    public final void loadFeedback() {
        // Page numbers sent are 1-based; the page size is fixed at 10.
        DataCenterApi.loadFeedbackPage(pageNum+1, 10, new ResponseCallback<BaseResponse<PageData<MyFeedbackBean>>>() {
            @Override
            public void onSuccess(BaseResponse<PageData<MyFeedbackBean>> response) {
                PageData<MyFeedbackBean> pageData = response.getData();
                if(pageData != null) {
                    // Takes the page number from the server instead of incrementing locally, so
                    // the next request follows what the server reports.
                    pageNum = pageData.pageNum;
                    feedbackAdapter.addAll(pageData.list);
                }

                feedbackAdapter.notifyDataSetChanged();
                // One callback serves both refresh and load-more, so both indicators are stopped
                // whichever gesture started the load.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if(pageData != null) {
                    // Blocks further load-more once the server reports the last page; a null page
                    // leaves this flag unchanged.
                    refreshLayout.setNoMoreData(pageData.isLastPage());
                }
                if(feedbackAdapter.getItemCount() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                feedbackAdapter.notifyDataSetChanged();
                if(feedbackAdapter.getItemCount() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                ToastUtil.showToast(activity, msg);
            }
        });
    }
}
