/*
 * Shows the current member's ruler measurement history as a paged, refreshable list whose rows can
 * be multi-selected and deleted on the server. initViews binds the view fields; initData reads
 * them, builds the adapter and requests the first page, so the views must be bound before initData
 * runs. initListeners wires the edit and cancel toggles, the delete flow and pull-to-refresh and
 * load-more. Every load and delete is coordinated through the shared pageNum counter, and a
 * successful delete resets it and reloads from the first page.
 */
package com.quatatix.smart.ruler;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.api.response.PageData;
import com.quatatix.smart.core.databean.LatestRulerInfoBean;
import com.quatatix.smart.core.databean.SmartMemberBean;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.config.MemberManager;
import app.dialog2.ConfirmDialog2;
import app.ruler.RulerLauncher;
import app.utils.DensityUtils;
import app.utils.ToastUtil;
import com.quatatix.smart.core.view.FindlinkedRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RulerHistoryActivity extends BaseActivity {

    /**
     * Stays null when no current member exists, and is then passed as is to the history request.
     */
    private String userId;
    private SmartMemberBean member;

    private LinearLayout emptyLayout;
    private ImageView emptyIcon;
    private TextView emptyText;
    private TextView nicknameText;
    private ImageView avatarImage;

    /**
     * Last page number reported by the server; 0 means the list must be rebuilt, so the next
     * request asks for page 1 and the adapter is cleared when it returns.
     */
    private int pageNum = 0;

    private RulerHistoryAdapter adapter;
    private FindlinkedRefreshLayout refreshLayout;

    private RecyclerView recyclerView;
    private ImageView hintIcon;
    private FrameLayout bottomBar;
    private TextView cancelButton;
    private ImageView editButton;
    private TextView deleteButton;
    private TextView selectedCountText;

    @Override
    public void initData(Bundle savedInstanceState) {

        emptyText.setText("暂无历史数据");
        emptyIcon.setImageResource(R.drawable.ic_empty);

        // The cancel text colour is taken directly from the launch-mode value.
        cancelButton.setTextColor(RulerLauncher.getLaunchMode(this));

        member = MemberManager.getCurrentMember();
        if (member != null){
            this.userId = member.getId();
            nicknameText.setText(member.getNickname());
            MemberManager.loadAvatar(this, avatarImage, member.getAvatar(), member.getAvatarType());
        }

        // The adapter reports selection changes through this override, which keeps the delete
        // button and the count label in step with the selected map.
        adapter = new RulerHistoryAdapter(){

            @Override
            public void onSelectedCountChanged(int selectedCount) {
                // Delete is usable only with at least one selected row; with zero selected it is
                // dimmed to half opacity and disabled.
                if (selectedCount > 0){
                    deleteButton.setAlpha(1.0f);
                    deleteButton.setEnabled(true);
                }else{
                    deleteButton.setAlpha(0.5f);
                    deleteButton.setEnabled(false);
                }
                selectedCountText.setText(String.format("已选择(%d)", selectedCount));
            }
        };

        // The date-header decoration is attached before the layout manager and adapter, so it
        // applies from the first bind.
        recyclerView.addItemDecoration(new DateHeaderDecoration(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // First request after setup; pageNum is still 0, so page 1 is fetched.
        loadPage();
    }

    @Override
    public void initListeners() {

        editButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Toggling select mode changes how every row binds, so the whole data set is
                // rebound rather than single items.
                adapter.setSelectMode(true);
                adapter.notifyDataSetChanged();
                cancelButton.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.GONE);
                deleteButton.setAlpha(0.5f);
                // The bar height is written into its existing layout params in pixels converted
                // from 60dp; cancel shrinks the same params back to 1.
                bottomBar.getLayoutParams().height = DensityUtils.dpToPx(getApplicationContext(), 60.0f);
                bottomBar.setVisibility(View.VISIBLE);
                selectedCountText.setText(String.format("已选择(%d)", 0));
            }
        });

        cancelButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                adapter.setSelectMode(false);
                adapter.notifyDataSetChanged();
                cancelButton.setVisibility(View.GONE);
                editButton.setVisibility(View.VISIBLE);
                // collapse the bottom bar instead of removing it from the layout
                bottomBar.getLayoutParams().height = 1;
                bottomBar.setVisibility(View.INVISIBLE);
            }
        });

        deleteButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                if(adapter.getSelectedCount() > 0){
                    // Ids are collected from the selected map at click time, and map entries whose
                    // bean is null are skipped; the dialog's confirm callback uses this captured
                    // list.
                    Map<String, LatestRulerInfoBean> map = adapter.getSelectedMap();
                    List<String> ids = new ArrayList<>();
                    for (String key : map.keySet()) {
                        LatestRulerInfoBean bean = map.get(key);
                        if (bean != null){
                            ids.add(bean.getId());
                        }
                    }
                    ConfirmDialog2 confirmDialog = new ConfirmDialog2(RulerHistoryActivity.this) {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            // Deletion runs only from the confirm callback; the cancel callback
                            // does nothing, so the selection is kept.
                            deleteRecords(ids);
                        }
                    };
                    confirmDialog.setMessage("提示");
                    confirmDialog.subtitleView.setText("删除体围记录后，数据将不可恢复");
                    confirmDialog.subtitleView.setGravity(Gravity.CENTER_HORIZONTAL);
                    confirmDialog.setTopMargin(20);
                    confirmDialog.subtitleView.setTextSize(16.0f);
                    confirmDialog.confirmView.setText("我再想想");
                    confirmDialog.cancelView.setText("确认删除");
                    confirmDialog.cancelView.setTextColor(getResources().getColor(R.color.delete_text));
                    confirmDialog.show();
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                loadPage();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Resetting to 0 makes loadPage request page 1 and clear the old rows before
                // adding the new ones.
                pageNum = 0;
                loadPage();
            }
        });
    }

    @Override
    public void initViews() {

        backIcon = findViewById(R.id.iv_back);

        emptyLayout = findViewById(R.id.layout_empty);
        emptyIcon = findViewById(R.id.iv_empty);
        emptyText = findViewById(R.id.tv_empty);

        nicknameText = findViewById(R.id.tv_nickname);
        avatarImage = findViewById(R.id.iv_avatar);

        deleteButton = findViewById(R.id.tv_delete);
        recyclerView = findViewById(R.id.recycler_view);

        selectedCountText = findViewById(R.id.tv_selected_count);
        cancelButton = findViewById(R.id.tv_cancel);
        editButton = findViewById(R.id.iv_edit);

        bottomBar = findViewById(R.id.layout_bottom);

        refreshLayout = findViewById(R.id.refresh_layout);

        hintIcon = findViewById(R.id.iv_hint);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ruler_history;
    }

    /**
     * On success the selection is emptied and the adapter's count callback is invoked with 0,
     * which disables the delete button and resets the label; select mode itself stays on. The list
     * is then rebuilt from page 1. On failure only a toast is shown and the list and selection are
     * unchanged.
     */
    private void deleteRecords(List<String> ids) {

        DataCenterApi.deleteRulerInfos(ids, new ResponseCallback<BaseResponse<Integer>>() {
            @Override
            public void onSuccess(BaseResponse<Integer> response) {

                pageNum = 0;
                adapter.getSelectedMap().clear();
                adapter.onSelectedCountChanged(0);
                loadPage();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getApplicationContext(), msg);
            }
        });
    }

    /**
     * Shared by the first load, load-more, refresh and post-delete reload. Page size is fixed at
     * 20.
     */
    private void loadPage() {

        // request the page after the last loaded one
        DataCenterApi.loadRulerHistory(userId, pageNum + 1, 20, new ResponseCallback<BaseResponse<PageData<LatestRulerInfoBean>>>() {
            @Override
            public void onFailure(int code, String msg) {

                // The same callback serves refresh and load-more, so both indicators are stopped;
                // pageNum is left as it was, so a retry asks for the same page.
                ToastUtil.showToast(getApplicationContext(), msg);
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(BaseResponse<PageData<LatestRulerInfoBean>> response) {

                PageData<LatestRulerInfoBean> data = response.getData();
                // A response without page data returns before the list, the counter or the
                // indicators are touched.
                if (data == null){
                    return;
                }

                // Clearing here, after the response arrives, keeps the old rows visible while a
                // refresh is in flight.
                if (pageNum == 0) {
                    adapter.clear();
                }

                // The counter follows the page number the server returns rather than incrementing
                // locally; for example, after the first load returns page 1, the next load-more
                // requests page 2.
                pageNum = data.pageNum;
                adapter.addAll(data.list);
                adapter.notifyDataSetChanged();

                // The empty state depends on the adapter's total count after the merge, not on the
                // size of the page just received, so an empty later page keeps the list shown.
                if (adapter.getItemCount() > 0) {
                    hintIcon.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    hintIcon.setVisibility(View.INVISIBLE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }

                // Both indicators are stopped because this response may come from either a refresh
                // or a load-more.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }
}
