package com.quatatix.smart.rope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.callback.DebouncedClickListener;

import rope.core.R;

import rope.ui.BaseRopeActivity;

/**
 * 准备跳绳页面
 */
public class ReadyRopeFreeActivity extends BaseRopeActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_ready_rope_free;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        ropeView.setSportButtonOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Free mode has no target, so the title and the task (if any) are passed on;
                // finishing drops this screen from the back stack.
                Intent intent = new Intent(activity, RopeFreeActivity.class);
                intent.putExtra("modelTitle", modelTitle);
                intent.putExtra("workBean", workBean);
                startActivity(intent);
                finish();
            }
        });
    }
}
