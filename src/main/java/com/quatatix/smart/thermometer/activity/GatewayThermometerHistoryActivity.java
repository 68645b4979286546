/*
 * Shows a paged list of recorded readings for one sub-device behind a gateway, covering the last
 * 365 days up to now. The caller's extras supply the family id, token, short address and type.
 * initData loads the first page, and the refresh layout's pull-down and pull-up callbacks call
 * loadHistory again. pageIndex is the only paging state: it counts pages already shown and picks
 * the next page to request.
 */
package com.quatatix.smart.thermometer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ResponseCallback;
import app.base.BaseActivity;
import thermometer.R;
import app.thermometer.CloudApi;
import app.utils.DateUtil;
import app.utils.DensityUtils;
import app.utils.ToastUtil;

import com.quatatix.smart.core.utils.LinearItemDecoration;
import com.quatatix.smart.core.view.FindlinkedRefreshLayout;
import com.quatatix.smart.thermometer.response.HistoryResponse;

import adapter.HistoryAdapter;

import java.util.Date;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class GatewayThermometerHistoryActivity extends BaseActivity
{
    private FindlinkedRefreshLayout refreshLayout;
    private RecyclerView historyList;

    private HistoryAdapter historyAdapter;
    /**
     * Number of pages loaded so far; the next request asks for pageIndex + 1, and it starts at 0.
     */
    private int pageIndex;
    private String gatewayFamilyId;
    private String gatewayToken;
    private String gatewayShortAddr;
    private long gatewayType;

    @Override public void initData(Bundle savedInstanceState)
    {
        Intent i = getIntent();
        gatewayFamilyId = i.getStringExtra("gatewayFamilyId");
        gatewayToken = i.getStringExtra("gatewayToken");
        gatewayShortAddr = i.getStringExtra("gatewayShortAddr");
        // Falls back to 44308 when the caller passes no type.
        gatewayType = i.getLongExtra("gatewayType", 44308L);

        historyAdapter = new HistoryAdapter();
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setAdapter(historyAdapter);
        historyList.addItemDecoration(new LinearItemDecoration(DensityUtils.dp2px(activity, 10)));
        loadHistory();
    }

    @Override public void initListeners()
    {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener()
        {
            // 下拉刷新：从第一页重新加载
            @Override public void onRefresh(@NonNull RefreshLayout refreshLayout)
            {
                // Resetting to 0 makes the next successful load request page 1 and clear the old
                // rows.
                pageIndex = 0;
                loadHistory();
            }

            // 上拉加载下一页
            @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout)
            {
                loadHistory();
            }
        });
    }

    @Override public void initViews()
    {
        backIcon = (ImageView) findViewById(R.id.back_icon);
        refreshLayout = (FindlinkedRefreshLayout) findViewById(R.id.refresh_layout);
        historyList = (RecyclerView) findViewById(R.id.room_list);
    }

    /**
     * The time window is recomputed on every call, so each page request covers the 365 days up to
     * that moment.
     */
    private void loadHistory()
    {
        Date nowDate = new Date();
        String endTime = DateUtil.formatDate(nowDate, "yyyy-MM-dd_HH:mm:ss");

        String startTime = DateUtil.getDateAfterDays(-365,"yyyy-MM-dd_HH:mm:ss" );
        CloudApi.queryHistory(pageIndex+1, gatewayType,gatewayFamilyId, gatewayToken, gatewayShortAddr
        , startTime, endTime, new ResponseCallback<HistoryResponse>()
        {
            @Override public void onFailure(int code, String message)
            {
                runOnUiThread(new Runnable()
                {
                    @Override public void run()
                    {
                        ToastUtil.showToast(activity, message);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
            }

            @Override public void onSuccess(HistoryResponse data)
            {
                runOnUiThread(new Runnable()
                {
                    @Override public void run()
                    {
                        if(data!=null&&data.getTable()!=null&&data.getTable().size()>0)
                        {
                            // pageIndex advances only when rows came back, so an empty result
                            // leaves it unchanged and the next load-more asks for the same page
                            // again. For example, starting from 0, page 1 is fetched, pageIndex
                            // becomes 1, and the list is cleared before adding.
                            pageIndex++;
                            if(pageIndex==1)
                            {
                                historyAdapter.clear();
                            }
                            // Only the first table in the response is shown.
                            historyAdapter.addAll(data.getTable().get(0).getValues());
                            historyAdapter.notifyDataSetChanged();
                        }
                        // Both spinners are stopped whatever the outcome, since either gesture may
                        // have started the load.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
            }
        });
    }

    @Override public int getLayoutId()
    {
        return R.layout.activity_gateway_thermometer_history;
    }
}
