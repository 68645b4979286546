/*
 * Shows one student's homework for one class, one week at a time, and opens the practice or
 * finished-work screens from it. initData reads the class and student IDs and calls loadTimeList,
 * which stores the weeks in reverse of the server order and loads the detail for the last index.
 * loadDetail fetches that week's task, moves currentIndex and the arrow buttons, and hands the
 * task state to showState. showState records taskState, which openPractice and openFinishWork
 * check before navigating. The arrow handlers and onResume all reuse loadDetail with currentIndex,
 * which stays -1 until the week list has arrived.
 */
package com.quatatix.smart.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.ResponseCallback;
import app.api.RopeApi;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.common.ui.GlideImageLoader;
import app.dialog2.LoadingDialog;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.school.WorkBean;
import com.quatatix.smart.core.databean.school.WorkTimeBean;

import java.util.ArrayList;
import java.util.List;

import app.core.R;
import app.router.RopeRouter;

public class HomeWorkActivity extends BaseActivity {

    // 当前作业状态
    public int taskState;
    /**
     * Index into timeList of the week on screen; -1 means no week list has been loaded yet, which
     * onResume checks before reloading.
     */
    public int currentIndex=-1;
    /**
     * Weeks in reverse of the order returned by getWeekTimeList; null until a non-empty list
     * arrives.
     */
    public List<WorkTimeBean> timeList;
    public int classId;// 班级ID
    public int studentId;// 学生ID
    /**
     * Detail of the week last loaded successfully, or null when the server returned no task for
     * it.
     */
    public WorkBean workBean;
    public TextView taskNameText;
    public ImageView previousButton;
    public ImageView nextButton;
    public LinearLayout workLayout;
    public LinearLayout emptyLayout;
    public TextView tipText;
    public TextView doWorkText;
    public ProgressBar progressBar;
    public ImageView doWorkImage;
    public ImageView finishedImage;
    public View finishedView;
    public RelativeLayout finishedLayout;
    public TextView taskDescriptionText;
    public TextView completeNumbersText;
    public ImageView teacherAvatarImage;
    public TextView teacherNameText;
    public TextView taskRemarksText;
    public TextView weekTimeText;
    public TextView subtitleText;
    public LoadingDialog loadingDialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_home_work;
    }

    @Override
    public void initListeners() {

        finishedLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                openFinishWork();
            }
        });

        nextButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {

                // No week list yet, or it is empty, so there is no neighbour to move to.
                if (HomeWorkActivity.this.timeList==null || HomeWorkActivity.this.timeList.size()==0){
                    return;
                }

                // Already on the last index; with three weeks, index 2 stops here while index 1
                // loads index 2.
                if (HomeWorkActivity.this.currentIndex>=HomeWorkActivity.this.timeList.size()-1){
                    return;
                }

                loadDetail(HomeWorkActivity.this.currentIndex+1);
            }
        });


        previousButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {

                if (HomeWorkActivity.this.timeList==null || HomeWorkActivity.this.timeList.size()==0){
                    return;
                }

                // Index 0 is the first week, so there is no earlier one to load.
                if (HomeWorkActivity.this.currentIndex==0){
                    return;
                }

                loadDetail(HomeWorkActivity.this.currentIndex-1);
            }
        });


        doWorkText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                openPractice();
            }
        });

        doWorkImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                openPractice();
            }
        });

    }

    @Override
    public void initViews() {


        loadingDialog = new LoadingDialog(this);

        weekTimeText = findViewById(R.id.tv_week_time);
        taskNameText = findViewById(R.id.tv_task_name);
        previousButton = findViewById(R.id.iv_previous);
        nextButton = findViewById(R.id.iv_next);
        workLayout = findViewById(R.id.ll_work);
        emptyLayout = findViewById(R.id.ll_empty);
        tipText = findViewById(R.id.tv_tip);
        doWorkText = findViewById(R.id.tv_do_work);
        progressBar = findViewById(R.id.progress_bar);
        doWorkImage = findViewById(R.id.iv_do_work);
        finishedImage = findViewById(R.id.iv_finished);
        finishedView = findViewById(R.id.view_finished);
        finishedLayout = findViewById(R.id.rl_finished);
        taskDescriptionText = findViewById(R.id.tv_task_description);
        completeNumbersText = findViewById(R.id.tv_complete_numbers);
        teacherAvatarImage = findViewById(R.id.iv_teacher_avatar);
        teacherNameText = findViewById(R.id.tv_teacher_name);
        taskRemarksText = findViewById(R.id.tv_task_remarks);
        subtitleText = findViewById(R.id.tv_subtitle);

        findViewById(R.id.iv_back).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Both IDs fall back to 0 if the caller did not pass them; they are later sent to
        // getWorkTask as strings.
        classId = intent.getIntExtra("classId", 0);
        studentId = intent.getIntExtra("studentId", 0);
        loadTimeList();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the visible week whenever the screen comes back to the foreground, for example
        // after a screen opened from here closes; skipped while currentIndex is still -1.
        if (currentIndex!=-1){
            loadDetail(currentIndex);
        }
    }

    public final void loadTimeList() {

        RopeApi.getWeekTimeList(new ResponseCallback<BaseResponse<List<WorkTimeBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<WorkTimeBean>> response) {

                List<WorkTimeBean> list = response.getData();

                if (list != null && list.size() > 0) {

                    // A fresh list replaces any previous one; the loop copies the response back to
                    // front, so server order [A, B, C] becomes [C, B, A].
                    timeList = new ArrayList<>();

                    for (int i = list.size()-1; i >= 0; i--) {
                        WorkTimeBean bean = list.get(i);
                        timeList.add(bean);
                    }

                    // Starts on the last index, which holds the server's first entry, A in the
                    // example above.
                    currentIndex = timeList.size() - 1;

                    weekTimeText.setText(timeList.get(currentIndex).getDayWeekTime());

                    //最大索引时前面按钮允许点击
                    if (currentIndex > 0) {
                        // Reached only when there are at least two weeks, so there is an earlier
                        // one to step back to.
                        previousButton.setEnabled(true);
                        previousButton.setImageResource(R.drawable.ic_previous_enabled);
                    }
                    //低于最大索引，允许后面按钮点击
                    if (currentIndex < timeList.size() - 1) {
                        //后面的按钮允许点击
                        nextButton.setEnabled(true);
                        nextButton.setImageResource(R.drawable.ic_next_enabled);
                    }

                    // The week label and both arrows are set again inside loadDetail once its
                    // request succeeds.
                    loadDetail(currentIndex);
                } else {
                    // With no weeks both arrows are disabled and no detail is requested, so
                    // currentIndex stays -1 and showState is not called.
                    nextButton.setEnabled(false);
                    nextButton.setImageResource(R.drawable.ic_next_disabled);
                    previousButton.setEnabled(false);
                    previousButton.setImageResource(R.drawable.ic_previous_disabled);
                }

            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(HomeWorkActivity.this.getApplication(), message);
            }
        });
    }

    /**
     * Requests the task for the week at position and redraws the screen from it; position must be
     * a valid index into a non-null timeList, which the callers check first. currentIndex moves
     * only on success, so after a failure the previous week and its buttons stay as they were.
     */
    public final void loadDetail(int position) {
        // Shown before the request and dismissed in both callbacks.
        loadingDialog.show();

        WorkTimeBean bean = timeList.get(position);

        // The IDs are turned into strings with + "" and the week is identified by its task time.
        RopeApi.getWorkTask(classId + "", studentId + "", bean.getTaskTime(), new ResponseCallback<BaseResponse<WorkBean>>() {
            @Override
            public void onFailure(int code, String message) {

                loadingDialog.dismiss();

                ToastUtil.showToast(HomeWorkActivity.this.getApplication(), message);
            }

            @Override
            public void onSuccess(BaseResponse<WorkBean> response) {
                loadingDialog.dismiss();
                workBean = response.getData();
                currentIndex = position;

                weekTimeText.setText(timeList.get(currentIndex).getDayWeekTime());

                // Both arrows are recomputed on every success: with three weeks, position 0
                // disables previous and enables next, position 2 does the reverse, and position 1
                // enables both.
                if (currentIndex > 0) {
                    previousButton.setEnabled(true);
                    previousButton.setImageResource(R.drawable.ic_previous_enabled);
                } else {
                    previousButton.setEnabled(false);
                    previousButton.setImageResource(R.drawable.ic_previous_disabled);
                }

                if (currentIndex < timeList.size() - 1) {
                    nextButton.setEnabled(true);
                    nextButton.setImageResource(R.drawable.ic_next_enabled);
                } else {
                    nextButton.setEnabled(false);
                    nextButton.setImageResource(R.drawable.ic_next_disabled);
                }


                // Same object just stored in workBean; a null result is shown as state 4, the
                // empty layout.
                WorkBean bean = response.getData();

                if (bean != null) {
                    teacherNameText.setText(bean.getTeacherName());
                    GlideImageLoader.loadImageWithDefaults(HomeWorkActivity.this, bean.getAvatar(), teacherAvatarImage, R.drawable.ic_default_avatar);
                    taskRemarksText.setText(bean.getTaskRemarks());
                    taskNameText.setText(bean.getTaskName());
                    taskDescriptionText.setText(bean.getTaskDescription());
                    // The count is followed by a suffix meaning "people completed".
                    completeNumbersText.setText(bean.getCompleteNumbers() + "人完成");

                    int progress = 0;

                    try {
                        // Multiplying by 1f makes the division floating-point, so 3 completed
                        // groups out of 4 gives 0.75 × 100 = 75 rather than 0; if the calculation
                        // throws, progress stays 0.
                        progress = (int) (bean.getCompletionGroupNumber() * 1f / bean.getGroupNumber() * 100f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showState(bean.getTaskState(), progress);

                } else {
                    showState(4, 0);
                }
            }
        });

    }

    public final void openPractice() {

        // Practice opens only for states 0, 1 and 3, the ones where showState keeps the do-work
        // controls visible, and only for tasks whose item type is 1; in every other case the tap
        // does nothing.
        if (taskState == 0 || taskState == 1 || taskState == 3) {

            if (workBean!=null && workBean.getItemType()==1) {
                RopeRouter.startWork(HomeWorkActivity.this, workBean);
            }
        }
    }

    public final void openFinishWork() {

        // The finished-work summary opens only in state 2, where showState shows the finished
        // views; it receives the student, class, school, task description and completion time
        // under these extra keys.
        if (taskState == 2 && workBean != null) {
            // 跳转到完成作业页面，并传递数据
            Intent intent = new Intent(this, FinishWorkActivity.class);
            intent.putExtra("userHead", workBean.getStudentAvatar());
            intent.putExtra("userName", workBean.getStudent());
            intent.putExtra("className", workBean.getClassName());
            intent.putExtra("schoolName", workBean.getOrganizationName());
            intent.putExtra("workNote", workBean.getTaskDescription());
            intent.putExtra("finishTime", workBean.getTaskCompleteTime());
            startActivity(intent);
        }

    }


    /**
     * Switches the work panel between states 0 to 4 and stores the state for the click handlers;
     * any other value changes the stored state but no views.
     */
    public final void showState(int taskState, int progress) {


        this.taskState = taskState;

        if (taskState == 0) {
            workLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            tipText.setVisibility(View.VISIBLE);
            tipText.setText("请从这个页面的按钮完成作业其他页面中的训练将不计入作业");
            doWorkText.setVisibility(View.VISIBLE);
            // State 0 always shows an empty bar and ignores progress, while states 1 and 3 show
            // the computed percentage.
            progressBar.setProgress(0);
            doWorkImage.setVisibility(View.VISIBLE);
            finishedImage.setVisibility(View.INVISIBLE);
            finishedView.setVisibility(View.GONE);
        } else if (taskState == 1) {
            workLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            tipText.setVisibility(View.VISIBLE);
            tipText.setText("请从这个页面的按钮完成作业其他页面中的训练将不计入作业");
            doWorkText.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
            doWorkImage.setVisibility(View.VISIBLE);
            finishedImage.setVisibility(View.INVISIBLE);
            finishedView.setVisibility(View.GONE);

        } else if (taskState == 2) {
            // State 2 hides the tip and do-work controls and shows the finished marker; the
            // progress bar is not touched, so it keeps its last value.
            workLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            tipText.setVisibility(View.GONE);
            doWorkText.setVisibility(View.GONE);
            doWorkImage.setVisibility(View.INVISIBLE);
            finishedImage.setVisibility(View.VISIBLE);
            finishedView.setVisibility(View.VISIBLE);
        } else if (taskState == 3) {
            workLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            tipText.setVisibility(View.VISIBLE);
            // The tip tells the student the homework has expired and must be made up, and practice
            // still opens in this state.
            tipText.setText("作业已过期，请补作业");

            progressBar.setProgress(progress);
            doWorkText.setVisibility(View.VISIBLE);
            doWorkImage.setVisibility(View.VISIBLE);
            finishedImage.setVisibility(View.INVISIBLE);
            finishedView.setVisibility(View.GONE);
        } else if (taskState == 4) {
            //没有作业
            workLayout.setVisibility(View.GONE);
            // State 4 swaps the work panel for the empty layout; besides that swap, only
            // doWorkText is hidden.
            emptyLayout.setVisibility(View.VISIBLE);

            doWorkText.setVisibility(View.GONE);


        }
    }

}
