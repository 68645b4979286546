/*
 * Shows the current member's rope sport records as a paged list with pull-to-refresh and
 * load-more, and lets the user select records and delete them. initViews must bind the fields
 * before initData runs, because initData styles cancelButton and deleteButton and builds the
 * adapter. initListeners connects the manage, cancel and delete buttons and the refresh layout to
 * loadHistory and deleteRecords. pageNum is the state shared by these paths: refresh and a
 * successful delete reset it so the list is rebuilt from page 1. In manage mode the adapter's
 * selection map supplies the ids sent for deletion.
 */
package com.quatatix.smart.rope.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ResponseCallback;
import app.api.RopeSportRepository;
import app.R;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.config.AppConfig;
import app.config.DeviceTypeHolder;
import app.config.MemberManager;
import app.dialog2.ConfirmDialog2;
import app.list.RopeRecordAdapter;
import app.utils.DensityUtils;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.api.response.PageData;
import com.quatatix.smart.core.databean.RopeRecordBean;
import com.quatatix.smart.core.databean.SmartMemberBean;
import com.quatatix.smart.core.view.FindlinkedRefreshLayout;

import data.SmartConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import view.StickyHeaderDecoration;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 跳绳历史记录界面
 */
public class RopeHistoryActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public RopeRecordAdapter adapter;
    public FindlinkedRefreshLayout refreshLayout;
    public LinearLayout emptyView;

    /**
     * Last page number the server reported, with 0 meaning nothing loaded yet. loadHistory always
     * asks for pageNum+1, so after page 2 arrives a load-more requests page 3.
     */
    public int pageNum=0;

    // 管理功能相关控件
    public ImageView manageButton;
    public TextView cancelButton;
    public TextView deleteButton;
    public FrameLayout bottomBar;
    public TextView selectedCountView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rope_history;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The unread-history flag is cleared as soon as the screen opens, before any data loads.
        SmartConfig.setRopeUnreadHistoryFlag(false);

        cancelButton.setTextColor(AppConfig.getThemeColor());
        deleteButton.setBackgroundColor(AppConfig.getThemeColor());

        // The adapter subclass keeps the footer in step with the selection. The count label is
        // reformatted on every change, and the bar is at full opacity only when at least one
        // record is selected. For example, 3 selected shows the count 3 at alpha 1.0, and 0
        // selected dims the bar to 0.5.
        adapter=new RopeRecordAdapter(){
            @Override
            public void onSelectionChanged(int selectedCount) {
                selectedCountView.setText(String.format(getResources().getString(R.string.rope_selected_record),selectedCount));
                if(selectedCount>0){
                    bottomBar.setAlpha(1.0f);
                }
                else{
                    bottomBar.setAlpha(0.5f);
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new StickyHeaderDecoration(this)); // 使用粘性头部分割线

        // 加载数据
        loadHistory();
    }

    @Override
    public void initListeners() {
        backIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });

        // 管理按钮点击事件
        manageButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 进入管理模式
                adapter.setEditMode(true);
                // A full rebind is needed so every visible row redraws in edit mode.
                adapter.notifyDataSetChanged();

                // 更新UI状态
                cancelButton.setVisibility(View.VISIBLE);
                manageButton.setVisibility(View.GONE);

                // Entering manage mode starts with nothing selected, so the bar begins dimmed and
                // the count at 0. Its height is set to 60dp converted to pixels.
                bottomBar.setAlpha(0.5f);
                bottomBar.getLayoutParams().height = DensityUtils.dp2px(activity,60f);
                bottomBar.setVisibility(View.VISIBLE);

                selectedCountView.setText(String.format(getResources().getString(R.string.rope_selected_record),0));
            }
        });

        // 取消按钮点击事件
        cancelButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 退出管理模式
                adapter.setEditMode(false);
                adapter.notifyDataSetChanged();

                // 更新UI状态
                cancelButton.setVisibility(View.GONE);
                manageButton.setVisibility(View.VISIBLE);

                // Leaving manage mode collapses the bar to 1 pixel and makes it invisible rather
                // than GONE. The manage button restores the 60dp height.
                bottomBar.getLayoutParams().height=1;
                bottomBar.setVisibility(View.INVISIBLE);
            }
        });

        // 删除按钮点击事件
        deleteButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 执行删除操作
                Map<Long, RopeRecordBean> selectedMap = adapter.getSelectionMap();
                // With an empty selection the click does nothing, which matches the dimmed bar.
                if (selectedMap.size() > 0) {
                    ConfirmDialog2 dialog = new ConfirmDialog2(activity) {
                        @Override
                        public void onConfirm() {
                            // The selection map's keys are the record ids, and they are copied
                            // into a list for the delete request.
                            List<Long> selectedItemIds = new ArrayList<>();
                            // 收集选中记录的id
                            for (Long key : selectedMap.keySet()) {
                                selectedItemIds.add(key);
                            }
                            deleteRecords(selectedItemIds);
                        }

                        @Override
                        public void onCancel() {
                        }
                    };
                    dialog.setMessage(getResources().getString(R.string.dialog_delete_tip));
                    dialog.setSubtitle(getResources().getString(R.string.dialog_delete_text));

                    // The dialog's cancel view shows the "iknow" text, and onCancel adds no
                    // behaviour of its own.
                    dialog.cancelView.setText(R.string.iknow);
                    dialog.cancelView.setTextColor(AppConfig.getThemeColor());
                    dialog.show();
                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 0 makes loadHistory request page 1. The success handler then clears
                // the adapter before adding rows, so refreshed data replaces the list instead of
                // being appended.
                pageNum=0;
                loadHistory();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNum is left as is, so the next page after the last one received is
                // requested.
                loadHistory();
            }
        });
    }

    @Override
    public void initViews() {
        backIcon=findViewById(R.id.top_back_icon);
        manageButton = findViewById(R.id.manage_button);
        cancelButton = findViewById(R.id.cancel_button);
        emptyView=findViewById(R.id.view_no_data);
        TextView emptyText = findViewById(R.id.text_no_data);
        emptyText.setText(R.string.rope_record_no_data);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        bottomBar = findViewById(R.id.bottom_layout);
        selectedCountView=findViewById(R.id.text_selected_records);
        deleteButton=findViewById(R.id.delete_button);
    }

    /**
     * Requests page pageNum+1 in pages of 10 for the current member and device type, and does
     * nothing when there is no current member. On success it adopts the server's page number,
     * clears the list for page 1, appends the rows and marks no-more-data from isLastPage. It then
     * shows the empty view only if the adapter holds no items.
     */
    public final void loadHistory() {
        SmartMemberBean member=MemberManager.getCurrentMember();
        if(member!=null) {
            RopeSportRepository.getSportHistory(member.getId(), DeviceTypeHolder.getDeviceType().value, pageNum+1,10,new ResponseCallback<BaseResponse<PageData<RopeRecordBean>>>() {
                @Override
                public void onSuccess(BaseResponse<PageData<RopeRecordBean>> response) {
                    PageData<RopeRecordBean> d = response.getData();
                    if (d != null) {
                        // The page number comes from the response rather than from local counting,
                        // so the next request follows whatever page the server says it returned.
                        pageNum = d.pageNum;
                        if (pageNum == 1) {
                            adapter.clear();
                        }
                        adapter.addAll(d.list);
                        adapter.notifyDataSetChanged();
                        refreshLayout.setNoMoreData(d.isLastPage());
                    }
                    // This check runs even when the response data is null, and it judges by what
                    // the adapter already holds.
                    if(adapter.getItemCount()>0){
                        emptyView.setVisibility(View.GONE);
                    }
                    else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    // Both finish calls are made because the same callback serves refresh and
                    // load-more, and which one triggered the load is not tracked.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }

                @Override
                public void onFailure(int code, String msg) {
                    // On failure pageNum is unchanged, so a retry requests the same page again.
                    ToastUtil.showToast(getApplicationContext(), msg);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            });
        }
    }

    /**
     * Deletes the given record ids for the current member. On success it clears the selection and
     * calls onSelectionChanged(0) to reset the count and dim the bar. It then reloads from page 1
     * by zeroing pageNum. Edit mode is left on.
     */
    public final void deleteRecords(List<Long> selectedItemIds){
        RopeSportRepository.deleteSportRecords(MemberManager.getCurrentMember().getId(),selectedItemIds,new ResponseCallback<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> response) {
                ToastUtil.showToast(activity,getResources().getString(R.string.rope_toast_delete_completed));

                adapter.clearSelection();
                adapter.onSelectionChanged(0);
                pageNum=0;
                loadHistory();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getApplicationContext(),msg);
            }
        });
    }
}
