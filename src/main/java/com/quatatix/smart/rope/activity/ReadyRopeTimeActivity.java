/*
 * Ready screen for time mode. The layout is chosen by dial style. The "oneMinute" extra locks time
 * editing. The target time starts at 0 and is replaced by sportModel's default, then by a
 * workBean's skip time. A workBean always locks editing and, for PK tasks, shows group progress.
 * Tapping start forwards the time shown on the rope view, together with the title, the oneMinute
 * flag and workBean, to RopeTimeActivity, then finishes this screen.
 */
package com.quatatix.smart.rope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.callback.DebouncedClickListener;
import app.config.AppConfig;

import com.quatatix.smart.core.constant.SportType;

import rope.core.R;

import rope.ui.BaseRopeActivity;

/**
 * 准备跳绳页面
 */
public class ReadyRopeTimeActivity extends BaseRopeActivity {
    
    /**
     * Stays 0 when neither sportModel nor workBean sets a time.
     */
    public int targetTime = 0;
    public boolean oneMinute;

    @Override
    public int getLayoutId() {
        int constantTimeModelDialStyle = AppConfig.getConstantTimeModelDialStyle();
        if (constantTimeModelDialStyle == 1) {
            return R.layout.activity_ready_rope_time_style1;
        } else if (constantTimeModelDialStyle == 2) {
            return R.layout.activity_ready_rope_time_style2;
        } else if (constantTimeModelDialStyle == 3) {
            return R.layout.activity_ready_rope_time_style3;
        }

        return R.layout.activity_ready_rope_time_style4;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        oneMinute = getIntent().getBooleanExtra("oneMinute", false);
        // A one-minute session locks editing here; the workBean branch below can also lock it, but
        // nothing unlocks it again.
        ropeView.setEditEnable(!oneMinute);

        if (sportModel != null) {
            targetTime = sportModel.getDefaultNum();
            ropeView.setMinTime(sportModel.getMinNum());
        }

        // Runs after the sportModel branch, so the task's skip time overrides the model default
        // and editing is locked even when oneMinute is false.
        if (workBean != null) {
            ropeView.setEditEnable(false);
            targetTime = workBean.getSkipTime();
            if (workBean.getSportType() != null && workBean.getSportType() == SportType.PK) {
                // A zero groupNumber shows only completed groups; otherwise progress is shown as
                // completed/total.
                if (workBean.getGroupNumber() == 0) {
                    ropeView.setPkCount(String.format(getResources().getString(R.string.pk_completed_groups), workBean.getCompletionGroupNumber() + ""));
                } else {
                    ropeView.setPkCount(String.format(getResources().getString(R.string.pk_group_progress), workBean.getCompletionGroupNumber() + "/" + workBean.getGroupNumber()));
                }
            }
        }

        ropeView.setTargetTime(targetTime);

        ropeView.setSportButtonOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent(activity, RopeTimeActivity.class);
                // Taken from the view so any edit made on this screen is used.
                intent.putExtra("targetTime", ropeView.getTargetTime());
                intent.putExtra("modelTitle", modelTitle);
                intent.putExtra("oneMinute", oneMinute);
                intent.putExtra("workBean", workBean);

                startActivity(intent);
                finish();
            }
        });
    }
}
