/*
 * Ready screen for count mode. The target count starts at 180. A non-null sportModel replaces it
 * with its default and sets the minimum on the rope view. A non-null workBean then overrides it
 * with the task's skip count and locks editing; for PK tasks it also shows group progress. Tapping
 * start forwards the count currently on the rope view, along with the title and workBean, to
 * RopeCountActivity and finishes this screen.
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
public class ReadyRopeCountActivity extends BaseRopeActivity {

    /**
     * Used only when neither sportModel nor workBean supplies a target.
     */
    public int targetCount = 180 ;

    @Override
    public int getLayoutId() {
        int constantTimeModelDialStyle = AppConfig.getConstantTimeModelDialStyle();
        if (constantTimeModelDialStyle == 1) {
            return R.layout.activity_rope_count_style1;
        } else if (constantTimeModelDialStyle == 2) {
            return R.layout.activity_rope_count_style2;
        } else if (constantTimeModelDialStyle == 3) {
            return R.layout.activity_rope_count_style3;
        }

        return R.layout.activity_rope_count_style4;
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

        if (sportModel != null) {
            targetCount = sportModel.getDefaultNum();
            ropeView.setMinCount(sportModel.getMinNum());
        }

        // Applied after sportModel, so a task's skip count wins over the model default.
        if (workBean != null) {
            ropeView.setEditEnable(false);
            targetCount = workBean.getSkipCount();

            // When groupNumber is 0, only the completed group count is shown. Otherwise progress
            // is shown as completed/total, e.g. "2/5".
            if (workBean.getSportType() != null && workBean.getSportType() == SportType.PK) {
                if (workBean.getGroupNumber() == 0) {
                    ropeView.setPkCount(String.format(getResources().getString(R.string.pk_completed_groups), workBean.getCompletionGroupNumber() + ""));
                } else {
                    ropeView.setPkCount(String.format(getResources().getString(R.string.pk_group_progress), workBean.getCompletionGroupNumber() + "/" + workBean.getGroupNumber()));
                }
            }
        }

        // Set once, after every override has been applied.
        ropeView.setTargetCount(targetCount);

        ropeView.setSportButtonOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent(activity, RopeCountActivity.class);
                // Read back from the view, so a target the user edited on this screen is the one
                // sent.
                intent.putExtra("targetCount", ropeView.getTargetCount());
                intent.putExtra("modelTitle", modelTitle);
                intent.putExtra("workBean", workBean);

                startActivity(intent);
                finish();
            }
        });
    }
}
