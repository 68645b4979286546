/*
 * Shows a paged, pull-to-refresh list of game entries for one gameType. initViews wires refresh
 * and load-more to loadGameList and queues an automatic refresh. initData uses the views found
 * there, builds the adapter and loads the first page. Each successful reply appends its page,
 * stores the page number for the next request, updates the empty view and keeps load-more on until
 * the last page. Tapping an entry with code state 1 calls checkPkJoined first and opens details on
 * true or the fast-join screen on false; other entries open details directly.
 */
package app.game;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.school.list.GameListAdapter;
import app.api.ResponseCallback;
import app.api.RopeApi;
import app.base.BaseFragment;
import resources.R;
import app.task.Task;
import app.task.TaskQueue;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.api.response.PageData;
import com.quatatix.smart.core.databean.school.GameListItemBean;
import com.quatatix.smart.core.view.FindlinkedRefreshLayout;
import com.quatatix.smart.school.activity.FastJoinGameActivity;
import com.quatatix.smart.school.activity.GameDetailActivity;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

// 比赛列表
public class GameListFragment extends BaseFragment {

    /**
     * Last page number the server reported. Requests ask for pageNum + 1, so a refresh, which
     * resets this to 0, asks for page 1.
     */
    public int pageNum = 0;
    /**
     * Passed to getGameList; type 2 starts with the empty view shown.
     */
    public int gameType;
    // Bumped on every refresh so replies to requests sent before it are ignored.
    private int loadToken = 0;

    public LinearLayout emptyView;
    public GameListAdapter adapter;
    public RecyclerView recyclerView;
    public FindlinkedRefreshLayout refreshLayout;

    public GameListFragment(int type) {
        gameType = type;
    }

    @Override
    public void initViews(View view) {
        emptyView = view.findViewById(R.id.layout_empty);
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        // Refresh clears the list before reloading; load-more keeps the current items and appends
        // the next page.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                pageNum = 0;
                loadToken++;
                // The list is cleared before any reply arrives, so a refresh that fails leaves it
                // empty.
                adapter.clear();
                adapter.notifyDataSetChanged();
                loadGameList(); // 请求数据
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                loadGameList(); // 请求数据
            }
        });
        // The refresh handler uses adapter, which initData creates, so this queued task has to run
        // after initData.
        TaskQueue.getInstance().addTask(new Task(false) {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_game_list;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // Type 2 shows the empty view up front; the first non-null page then sets it again from
        // the item count.
        if (gameType == 2) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        adapter = new GameListAdapter();
        adapter.setListener(new GameListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                GameListItemBean contest = adapter.getItem(position);
                // Code state 1 needs a server check before a screen is chosen; any other state
                // goes straight to details.
                if (contest.getCodeState() == 1) {
                    checkGameState(contest.getActivityId());
                } else {
                    Intent intent = new Intent(getActivity(), GameDetailActivity.class);
                    intent.putExtra("gameId", contest.getActivityId());
                    startActivity(intent);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()).setAccentColor(Color.parseColor("#4d4d4d")));
        // Load-more stays off until a reply reports a page that is not the last.
        refreshLayout.setEnableLoadMore(false);
        // If the queued autoRefresh runs after this call, its onRefresh bumps loadToken, so this
        // request's reply is dropped and only the refreshed page is shown.
        loadGameList(); // 请求数据
    }

    public final void checkGameState(final long gameId) {
        RopeApi.checkPkJoined(gameId, new ResponseCallback<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> response) {
                // getData() is unboxed here, so a null value in the reply would throw.
                if (response.getData()) {
                    Intent intent = new Intent(getActivity(), GameDetailActivity.class);
                    intent.putExtra("gameId", gameId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), FastJoinGameActivity.class);
                    intent.putExtra("gameId", gameId);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getContext(), msg);
            }
        });
    }

    public final void loadGameList() {
        // Captured at send time: a load-more sent with token 3, followed by a refresh that moves
        // loadToken to 4, has its reply dropped in onSuccess.
        final int token = loadToken;
        RopeApi.getGameList(gameType, pageNum + 1, 20, new ResponseCallback<BaseResponse<PageData<GameListItemBean>>>() {
            @Override
            public void onSuccess(BaseResponse<PageData<GameListItemBean>> response) {
                if (token != loadToken) {
                    return;
                }
                // Both finish calls run whichever action started the request, so one handler
                // serves both refresh and load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A null page leaves the list, pageNum and load-more state unchanged, although the
                // spinners have already stopped.
                PageData<GameListItemBean> page = response.getData();
                if (page != null) {
                    adapter.addAll(page.getList());
                    adapter.notifyDataSetChanged();
                    // Takes the server's page number rather than counting locally: after page 2
                    // arrives, the next load-more asks for page 3.
                    pageNum = page.getPageNum();
                    if (adapter.getItemCount() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    // Load-more stays enabled until a page reports isLastPage().
                    refreshLayout.setEnableLoadMore(!page.isLastPage());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(getContext(), message);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
