/*
 * Lists the games the user has joined, page by page, under three ranking counters. Start-up and
 * pull-to-refresh both call refresh, which fetches the counters and the next page; load-more
 * fetches only the next page. pageNum holds the last page the server reported, and each request
 * asks for the page after it. The reply decides whether load-more stays enabled and whether the
 * empty view shows, and it ends any refresh or load-more animation.
 */
package com.quatatix.smart.school.activity;

import app.api.ResponseCallback;
import app.api.RopeApi;
import app.base.BaseActivity;
import app.school.list.GameListAdapter;
import app.utils.ToastUtil;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.api.response.PageData;
import com.quatatix.smart.core.databean.school.GameListItemBean;
import com.quatatix.smart.core.databean.school.PkRankCountBean;
import com.quatatix.smart.core.view.FindlinkedRefreshLayout;

import res.R;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class MyJoinGameListActivity extends BaseActivity {

    public TextView rankFirstView;
    public TextView rankSecondView;
    public TextView rankThirdView;
    public LinearLayout emptyView;
    public RecyclerView gameList;
    public FindlinkedRefreshLayout refreshLayout;
    public GameListAdapter gameAdapter;
    /**
     * Sent as the first argument of every game list request; the list itself uses a single-column
     * LinearLayoutManager.
     */
    public final int spanCount = 3;
    /**
     * Holds the last page the server returned and is 0 before any load. Requests ask for pageNum +
     * 1, so the first request asks for page 1.
     */
    public int pageNum = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_join_game_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        gameAdapter = new GameListAdapter();
        gameAdapter.setListener(new GameListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the detail screen for the tapped game, passing its activity id as the
                // gameId extra.
                GameListItemBean item = gameAdapter.getItem(position);
                Intent intent = new Intent(MyJoinGameListActivity.this, GameDetailActivity.class);
                intent.putExtra("gameId", item.getActivityId());
                startActivity(intent);
            }
        });
        gameAdapter.setShowFirstDivider(false);
        gameList.setLayoutManager(new LinearLayoutManager(this));
        gameList.setAdapter(gameAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refresh) {
                requestGameList();
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refresh) {
                // Resetting to 0 and clearing the adapter first makes a refresh reload from page 1
                // instead of appending the next page to the old rows.
                pageNum = 0;
                gameAdapter.clear();
                refresh(new Runnable() {
                    @Override
                    public void run() {
                        refresh.finishRefresh();
                    }
                });
            }
        });
        // The first load at start-up requests the counters and page 1.
        refresh(null);
    }

    @Override
    public void initViews() {
        backIcon = (ImageView) findViewById(R.id.back);
        emptyView = (LinearLayout) findViewById(R.id.empty_layout);
        rankFirstView = (TextView) findViewById(R.id.first_count);
        rankSecondView = (TextView) findViewById(R.id.second_count);
        rankThirdView = (TextView) findViewById(R.id.third_count);
        gameList = (RecyclerView) findViewById(R.id.game_list);
        refreshLayout = (FindlinkedRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setAccentColor(Color.WHITE));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setAccentColor(Color.WHITE));
        // Load-more stays off until a page reply says more pages exist.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void initListeners() {
    }

    // The runnable is not used; the list request finishes the refresh itself.
    public final void refresh(Runnable func) {
        requestRankCounts();
        requestGameList();
    }

    public final void requestRankCounts() {
        RopeApi.getPkRankCount(new ResponseCallback<BaseResponse<PkRankCountBean>>() {

            @Override
            public void onSuccess(BaseResponse<PkRankCountBean> response) {
                if (response.getData() != null) {
                    showRankCounts(response.getData());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(MyJoinGameListActivity.this.getApplicationContext(), msg);
            }
        });
    }

    /**
     * Requests 20 items of page pageNum + 1. For example, after page 2 arrives pageNum is 2, so
     * the next load-more asks for page 3.
     */
    public final void requestGameList() {
        RopeApi.getGameList(spanCount, pageNum + 1, 20, new ResponseCallback<BaseResponse<PageData<GameListItemBean>>>() {

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(MyJoinGameListActivity.this.getApplicationContext(), msg);
                // Both finish calls are made because the same request serves refresh and
                // load-more, and the callback does not know which one started it.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
            @Override
            public void onSuccess(BaseResponse<PageData<GameListItemBean>> response) {
                PageData<GameListItemBean> data = response.getData();
                if (data != null) {
                    // The page number is taken from the reply rather than incremented locally, so
                    // pageNum follows what the server actually returned.
                    pageNum = data.getPageNum();
                    gameAdapter.addAll(data.getList());
                    // Load-more is switched off once the last page has arrived.
                    refreshLayout.setEnableLoadMore(!data.isLastPage());
                }
                // This runs even when data is null, so the empty view reflects whatever the
                // adapter still holds, for example nothing after a refresh has cleared it.
                gameAdapter.notifyDataSetChanged();
                if (gameAdapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Appending an empty string turns each count into text before it is shown.
     */
    public final void showRankCounts(PkRankCountBean result) {
        rankFirstView.setText(result.getFirstNumbers() + "");
        rankSecondView.setText(result.getSecondNumbers() + "");
        rankThirdView.setText(result.getThirdNumbers() + "");
    }
}
