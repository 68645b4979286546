/*
 * Shows help articles in a paged, pull-to-refresh list, and works in one of two modes chosen by
 * the "mHelpType" intent extra. Without the extra it shows a horizontal strip of help types, and
 * tapping one starts another instance of this activity carrying that type. With the extra it hides
 * the header and lists only that type's articles. Paging state lives in currentPage, which
 * loadHelpList advances from the server's page number and the refresh handler resets. Each
 * onResume refreshes the unread badge on the "my feedback" entry.
 */
package com.quatatix.smart.core.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.HelpAdapter;
import app.adapter2.HelpTypeIconAdapter;
import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.config.AppConfig;
import res.R;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.api.response.PageData;
import com.quatatix.smart.core.databean.HelpBean;
import com.quatatix.smart.core.databean.HelpTypeBean;
import com.quatatix.smart.core.view.FindlinkedRefreshLayout;
import com.quatatix.smart.core.view.SmartTextView;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class HelpAndFeedbackActivity extends BaseActivity {

    private SmartTextView feedbackEntry;
    private SmartTextView myFeedbackEntry;
    private SmartTextView unreadBadge;
    private RecyclerView helpList;
    private FindlinkedRefreshLayout refreshLayout;
    private RecyclerView helpTypeList;
    private LinearLayout headerLayout;
    private TextView titleView;
    private int themeColor;
    private HelpAdapter helpAdapter;
    /**
     * Null means the overview mode with the type strip; otherwise the list is filtered to this
     * type.
     */
    private HelpTypeBean helpType;
    /**
     * Number of the last page loaded, where 0 means none yet, so the next request asks for
     * currentPage + 1.
     */
    private int currentPage;
    private HelpTypeIconAdapter helpTypeAdapter;

    @Override
    public void initViews() {
        backIcon = findViewById(R.id.backIcon);
        feedbackEntry = findViewById(R.id.feedbackEntry);
        myFeedbackEntry = findViewById(R.id.myFeedbackEntry);
        unreadBadge = findViewById(R.id.unreadBadge);
        helpList = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        helpTypeList = findViewById(R.id.helpTypeList);
        headerLayout = findViewById(R.id.headerLayout);
        titleView = findViewById(R.id.titleView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (useAppThemeColor) {
            themeColor = AppConfig.getThemeColorInt();
        } else {
            themeColor = AppConfig.getThemeColor();
        }

        // The same key is written by the type click handler below, which is how the filtered mode
        // is entered.
        helpType = (HelpTypeBean) getIntent().getSerializableExtra("mHelpType");
        feedbackEntry.setSmartBorderColor(themeColor);
        feedbackEntry.setTextColor(themeColor);
        myFeedbackEntry.setSmartBorderColor(themeColor);
        myFeedbackEntry.setTextColor(themeColor);
        helpAdapter = new HelpAdapter();
        helpList.setLayoutManager(new LinearLayoutManager(this));
        helpList.setAdapter(helpAdapter);
        // helpTypeAdapter is created only in the else branch, so loadHelpTypes must only be called
        // from there.
        if (helpType != null) {
            headerLayout.setVisibility(View.GONE);
            titleView.setText(helpType.getName());
            loadHelpList(helpType.getType());
        } else {
            // Each tap on a type opens a new filtered instance on top of this one.
            helpTypeAdapter = new HelpTypeIconAdapter() {
                @Override
                public void onHelpTypeClick(HelpTypeBean helpType) {
                    Intent intent = new Intent(HelpAndFeedbackActivity.this, HelpAndFeedbackActivity.class);
                    intent.putExtra("mHelpType", helpType);
                    startActivity(intent);
                }
            };
            helpTypeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            helpTypeList.setAdapter(helpTypeAdapter);
            loadHelpTypes();
            loadHelpList(null);
        }
    }

    @Override
    public void onResume() {
        // Runs on every return to the screen, e.g. coming back from MyFeedbackActivity, so the
        // badge reflects messages read there.
        super.onResume();
        loadUnreadCount();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_help_and_feedback;
    }

    @Override
    public void initListeners() {
        feedbackEntry.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(activity, FeedbackProblemActivity.class);
                // Hands this screen's theme-colour choice to the feedback form under the
                // "isAppThemeColor" key.
                intent.putExtra("isAppThemeColor", useAppThemeColor);
                startActivity(intent);
            }
        });
        myFeedbackEntry.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(activity, MyFeedbackActivity.class);
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // pull to refresh: start again from the first page
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Resetting to 0 and clearing the adapter makes the next request fetch page 1 into
                // an empty list.
                currentPage = 0;
                helpAdapter.clear();
                if (helpType != null) {
                    loadHelpList(helpType.getType());
                } else {
                    loadHelpList(null);
                }
            }

            // load more: fetch the next page
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Load more keeps currentPage, so it asks for the page after the last one
                // received.
                if (helpType != null) {
                    loadHelpList(helpType.getType());
                } else {
                    loadHelpList(null);
                }
            }
        });
    }

    private void loadHelpList(Integer type) {
        // Pages hold 10 items, e.g. after page 2 has loaded, currentPage is 2 and this call
        // requests page 3.
        DataCenterApi.loadHelpPage(currentPage + 1, 10, type, new ResponseCallback<BaseResponse<PageData<HelpBean>>>() {

            @Override
            public void onSuccess(BaseResponse<PageData<HelpBean>> result) {
                PageData<HelpBean> pageData = result.getData();
                if (pageData != null) {
                    // The server's page number is adopted rather than incremented locally, and
                    // lastPage stops further load-more gestures.
                    currentPage = pageData.pageNum;
                    helpAdapter.addAll(pageData.list);
                    refreshLayout.setNoMoreData(pageData.lastPage);
                }
                helpAdapter.notifyDataSetChanged();
                // Both finish calls run, so whichever gesture started the load ends its spinner;
                // on failure currentPage is unchanged, so the same page is requested next time.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(int status, String message) {
                ToastUtil.showToast(activity, message);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                helpAdapter.notifyDataSetChanged();
            }
        });
    }

    private void loadHelpTypes() {
        DataCenterApi.loadHelpTypes(new ResponseCallback<BaseResponse<List<HelpTypeBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<HelpTypeBean>> result) {
                helpTypeAdapter.addAll(result.getData());
                helpTypeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int status, String message) {

            }
        });
    }

    private void loadUnreadCount() {
        DataCenterApi.loadUnreadCount(new ResponseCallback<BaseResponse<Integer>>() {
            @Override
            public void onSuccess(BaseResponse<Integer> result) {
                // Only a positive count shows the badge, with the number as its text.
                if (result.getData() != null && result.getData() > 0) {
                    unreadBadge.setText(result.getData() + "");
                    unreadBadge.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the badge's space in the layout.
                    unreadBadge.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(int status, String message) {
                ToastUtil.showToast(activity, message);
            }
        });
    }
}
