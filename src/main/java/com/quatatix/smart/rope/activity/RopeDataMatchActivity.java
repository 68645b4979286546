package com.quatatix.smart.rope.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.api.response.PageData;
import com.quatatix.smart.core.databean.RopeRecordBean;
import com.quatatix.smart.core.databean.SkipTaskBean;
import com.quatatix.smart.core.databean.SmartMemberBean;
import com.quatatix.smart.core.view.FindlinkedRefreshLayout;
import com.quatatix.smart.core.view.SmartTextView;

import app.api.ResponseCallback;
import app.api.RopeSportRepository;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.config.AppConfig;
import app.config.MemberManager;
import app.dialog2.MemberPickerDialog;
import app.event.RefreshBus;
import app.list.RopeRecordAdapter2;
import app.list.SkipTaskAdapter;
import app.utils.ToastUtil;

import rope.common.UrlConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class RopeDataMatchActivity extends BaseActivity {

    public TextView nicknameText;
    public ImageView avatarView;
    public ImageView memberIcon;
    public RecyclerView recordList;
    public RecyclerView taskList;
    public SkipTaskAdapter taskAdapter;
    public RopeRecordAdapter2 recordAdapter;
    public FindlinkedRefreshLayout refreshLayout;
    public LinearLayout memberLayout;
    public SmartTextView submitButton;
    public int pageIndex = 0;

    public final void uploadMatchResult() {
        Map<Integer, RopeRecordBean> map = recordAdapter.getSelectedMap();
        // Relies on the task selection made in submitMatch still being set. Both lists are reset
        // only after the save succeeds.
        SkipTaskBean taskBean = taskAdapter.getItem(taskAdapter.getSelectedPosition());

        List<RopeRecordBean> entities = new ArrayList<>();
        for (Integer position : map.keySet()) {
            entities.add(map.get(position));
        }
        RopeSportRepository.saveRopeSkipRecords(taskBean.getTaskId(), taskBean.getIdentityId(), taskBean.getTaskTime(), entities, new ResponseCallback<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> response) {
                @SuppressLint("InflateParams") View view = LayoutInflater.from(activity).inflate(UrlConstants.layout.toast_match_success, null);
                ToastUtil.showViewToast(view);

                // Disabled because the selections it depends on are cleared below.
                submitButton.setAlpha(0.5f);
                submitButton.setClickable(false);

                pageIndex = 0;
                recordAdapter.clear();
                recordAdapter.clearSelection();
                recordAdapter.notifyDataSetChanged();
                loadRecordPage();

                // The selection is cleared before the list is refilled, so a stale position cannot
                // point into the new task list.
                taskAdapter.clearSelectedPosition();
                taskAdapter.clear();
                taskAdapter.notifyDataSetChanged();
                loadTasks();
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(activity, message);
            }
        });
    }

    public final void loadTasks() {
        SmartMemberBean memberBean = MemberManager.getCurrentMember();
        // With no current member, the id "0" is sent.
        String memberId = memberBean == null ? "0" : memberBean.getId();
        RopeSportRepository.getSkipTaskList(memberId, new ResponseCallback<BaseResponse<List<SkipTaskBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<SkipTaskBean>> response) {
                List<SkipTaskBean> list = response.getData();
                taskAdapter.clear();
                taskAdapter.addAll(list);
                taskAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(getApplicationContext(), message);
            }
        });
    }

    public final void submitMatch() {
        int recordCount = recordAdapter.getSelectedCount();
        int selectedTask = taskAdapter.getSelectedPosition();
        // Nothing happens unless at least one record and a task are selected. A position of -1
        // means no task. This is the same rule that enables the button.
        if (recordCount <= 0 || selectedTask == -1) {
            return;
        }
        // The no-task entry only updates record status. It passes isMatchFailure as false, so the
        // success toast is shown instead of the target message.
        if (taskAdapter.isLastPosition(selectedTask)) {
            updateRecordStatus(false, false);
        } else {
            SkipTaskBean taskBean = taskAdapter.getItem(selectedTask);
            RopeRecordBean recordBean = recordAdapter.getFirstSelected();
            // The first selected record decides the mode for the whole selection. A record with a
            // target time cannot be matched to a count task, and a record with a target count
            // cannot be matched to a timed task. Both cases show the same mismatch message and
            // send nothing.
            if (recordBean.getTargetTime() > 0 && taskBean.getSkipCount() > 0) {
                ToastUtil.showToast(getApplicationContext(), getResources().getString(UrlConstants.string.rope_match_mode_mismatch));
                return;
            }
            if (recordBean.getTargetCount() > 0 && taskBean.getSkipTime() > 0) {
                ToastUtil.showToast(getApplicationContext(), getResources().getString(UrlConstants.string.rope_match_mode_mismatch));
                return;
            }
            // Timed records compare actual time against the task's skip time. All others compare
            // actual count against its skip count. For example, 120 jumps against a task of 100
            // completes it, but 90 does not.
            boolean isComplete = false;
            if (recordBean.getTargetTime() > 0) {
                if (recordBean.getActualTime() >= taskBean.getSkipTime()) {
                    isComplete = true;
                }
            } else {
                if (recordBean.getActualCount() >= taskBean.getSkipCount()) {
                    isComplete = true;
                }
            }
            // 如果匹配成功，则上传数据，对应的任务状态为已完成
            updateRecordStatus(isComplete, true);
        }
    }

    public void refreshMember() {
        SmartMemberBean memberBean = MemberManager.getCurrentMember();
        if (memberBean != null) {
            MemberManager.loadAvatar(this, avatarView, memberBean.getAvatar(), memberBean.getAvatarType());
            memberIcon.setVisibility(View.VISIBLE);
            nicknameText.setText(memberBean.getNickname());
            // Records load only when a member is present. Otherwise the record list is left as it
            // was.
            loadRecordPage();
        } else {
            avatarView.setImageResource(UrlConstants.mipmap.default_avatar);
            nicknameText.setText(getString(UrlConstants.string.no_member_selected));
            memberIcon.setVisibility(View.GONE);
        }
    }

    public final void showMemberDialog() {
        MemberPickerDialog memberDialog = new MemberPickerDialog(this) {
            @Override
            public void onMemberSelected(SmartMemberBean member) {
                dismiss();
                // selectMember must run before refreshMember, which reads the current member back.
                MemberManager.selectMember(member);
                refreshMember();
                submitButton.setAlpha(0.5f);
                submitButton.setClickable(false);
                taskAdapter.clearSelectedPosition();
                taskAdapter.clear();
                taskAdapter.notifyDataSetChanged();
                RopeDataMatchActivity.this.loadTasks();
                RefreshBus.notifyRefresh();
            }
        };
        memberDialog.setTintColor(AppConfig.getThemeColor());
        memberDialog.show();
    }


    @Override
    public int getLayoutId() {
        return UrlConstants.layout.activity_rope_data_match;
    }

    @SuppressLint("UseCompatLoadingForColorStateLists")
    @Override
    public void initData(Bundle savedInstanceState) {
        submitButton.setSmartBgColor(AppConfig.getThemeColor());

        nicknameText.setTextColor(getResources().getColor(UrlConstants.color.member_name_text));

        recordAdapter = new RopeRecordAdapter2();
        recordAdapter.setItemClickListener(new RopeRecordAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The submit button is enabled only when at least one record and a task are both
                // selected. The task listener below applies the same rule.
                if (recordAdapter.getSelectedCount() <= 0 || taskAdapter.getSelectedPosition() == -1) {
                    submitButton.setAlpha(0.5f);
                    submitButton.setClickable(false);
                } else {
                    submitButton.setAlpha(1f);
                    submitButton.setClickable(true);
                }
            }
        });
        recordList.setLayoutManager(new LinearLayoutManager(this));
        recordList.setAdapter(recordAdapter);

        taskAdapter = new SkipTaskAdapter();
        taskAdapter.setListener(new SkipTaskAdapter.OnSkipSelectListener() {
            @Override
            public void onItemSelected(int position) {
                if (recordAdapter.getSelectedCount() <= 0 || taskAdapter.getSelectedPosition() == -1) {
                    submitButton.setAlpha(0.5f);
                    submitButton.setClickable(false);
                } else {
                    submitButton.setAlpha(1f);
                    submitButton.setClickable(true);
                }
            }
        });
        taskList.setLayoutManager(new LinearLayoutManager(this));
        taskList.setAdapter(taskAdapter);

        refreshMember();
        loadTasks();
    }

    @Override
    public void initListeners() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                submitButton.setAlpha(0.5f);
                submitButton.setClickable(false);
                // 加载数据前先清空所有被勾选的数据
                pageIndex = 0;
                recordAdapter.clear();
                recordAdapter.clearSelection();
                recordAdapter.notifyDataSetChanged();
                loadRecordPage();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Continues from the current pageIndex without clearing anything.
                loadRecordPage();
            }
        });
        submitButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                RopeDataMatchActivity.this.submitMatch();
            }
        });
        memberLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                RopeDataMatchActivity.this.showMemberDialog();
            }
        });
    }

    @Override
    public void initViews() {
        backIcon = findViewById(UrlConstants.id.iv_back);
        nicknameText = findViewById(UrlConstants.id.tv_nickname);
        avatarView = findViewById(UrlConstants.id.iv_avatar);
        memberIcon = findViewById(UrlConstants.id.iv_member_icon);
        recordList = findViewById(UrlConstants.id.rv_record_list);
        taskList = findViewById(UrlConstants.id.rv_task_list);
        refreshLayout = findViewById(UrlConstants.id.refresh_layout);
        memberLayout = findViewById(UrlConstants.id.ll_member);
        submitButton = findViewById(UrlConstants.id.tv_submit);
        // Starts disabled until both selections exist.
        submitButton.setClickable(false);
    }

    /**
     * 更新所选记录的匹配状态
     *
     * @param isComplete 对应任务是否已完成
     */
    public final void updateRecordStatus(boolean isComplete, boolean isMatchFailure) {
        Map<Integer, RopeRecordBean> map = recordAdapter.getSelectedMap();
        List<Long> ids = new ArrayList<>();
        for (Integer position : map.keySet()) {
            ids.add(map.get(position).getId());
        }
        SmartMemberBean memberBean = MemberManager.getCurrentMember();
        String memberId = memberBean == null ? "0" : memberBean.getId();
        // Status goes out as 1 when complete and 2 otherwise. Only a complete match continues to
        // uploadMatchResult. That method still reads the current record and task selections, so
        // they are cleared only on the other path, or after the upload succeeds.
        RopeSportRepository.matchSportRecords(memberId, isComplete ? 1 : 2, ids, new ResponseCallback<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> response) {
                if (isComplete) {
                    // 匹配成功
                    uploadMatchResult();
                } else {
                    if (isMatchFailure) {
                        ToastUtil.showToast(getApplicationContext(), getResources().getString(UrlConstants.string.rope_match_target_not_reached));
                    } else {
                        @SuppressLint("InflateParams") View view = LayoutInflater.from(activity).inflate(UrlConstants.layout.toast_match_success, null);
                        ToastUtil.showViewToast(view);
                    }
                    submitButton.setAlpha(0.5f);
                    submitButton.setClickable(false);
                    pageIndex = 0;
                    recordAdapter.clear();
                    recordAdapter.clearSelection();
                    recordAdapter.notifyDataSetChanged();
                    loadRecordPage();

                    taskAdapter.clearSelectedPosition();
                    taskAdapter.clear();
                    taskAdapter.notifyDataSetChanged();
                    loadTasks();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(activity, message);
            }
        });
    }

    /**
     * 加载下一页跳绳记录
     */
    public final void loadRecordPage() {
        // Requests the page after pageIndex, ten records per page, then takes pageIndex from the
        // server's pageNum. For example, pageIndex 0 asks for page 1, and a reply with pageNum 1
        // makes the next call ask for page 2.
        RopeSportRepository.getUndistributedRecords("0", 2, pageIndex + 1, 10, new ResponseCallback<BaseResponse<PageData<RopeRecordBean>>>() {
            @Override
            public void onSuccess(BaseResponse<PageData<RopeRecordBean>> response) {
                PageData<RopeRecordBean> pageData = response.getData();
                // A null page leaves the list and pageIndex unchanged.
                if (pageData != null) {
                    pageIndex = pageData.pageNum;
                    // Results are appended, so every reload from the first page must clear the
                    // adapter first, or rows repeat.
                    recordAdapter.addAll(pageData.list);
                    recordAdapter.notifyDataSetChanged();
                    refreshLayout.setEnableLoadMore(!pageData.lastPage);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(getApplicationContext(), message);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
