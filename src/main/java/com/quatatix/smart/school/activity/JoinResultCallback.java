/*
 * Handles the server's reply to a join request and decides the next step. A saved join opens the
 * student's class screen and closes the join screen. Otherwise the returned state is written into
 * the activity and leads to a refusal message, a code-entry dialog or an error dialog, and the
 * dialogs resubmit using this callback's ids.
 */
package com.quatatix.smart.school.activity;

import android.content.Intent;

import app.api.ResponseCallback;
import app.task.TaskQueue;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.school.JoinClassBean;

import app.dialog2.ConfirmDialog2;

public class JoinResultCallback implements ResponseCallback<BaseResponse<JoinClassBean>> {
    public final JoinClassActivity activity;
    public final String familyId;
    public final long classId;

    public JoinResultCallback(JoinClassActivity activity, String familyId, long classId) {
        this.activity = activity;
        this.familyId = familyId;
        this.classId = classId;
    }

    @Override
    public void onSuccess(BaseResponse<JoinClassBean> response) {
        JoinClassBean joinResult = response.getData();
        if (joinResult == null) return;
        // The state is stored before branching, so a later tap on join follows the server's newest
        // state.
        activity.classState = joinResult.getClassState();
        if (joinResult.isSaveFlag()) {
            Intent mapIntent = new Intent(activity, StudentClassActivity.class);
            mapIntent.putExtra("familyId", familyId);
            activity.startActivity(mapIntent);
            // Queued tasks run after the class screen has been started and before the join screen
            // finishes.
            TaskQueue.getInstance().runTasks();
            activity.finish();
        } else if (activity.classState == 2) {
            ToastUtil.showToast(activity.getApplication(), "\u8be5\u73ed\u7ea7\u4e0d\u5141\u8bb8\u52a0\u5165");
        } else if (activity.classState == 1) {
            new ClassNumberDialog(this, activity).show();
        } else if (activity.classState == 3) {
            // The error dialog keeps this callback, so its confirm button can open a retry code
            // entry that reuses the same class and family ids.
            ConfirmDialog2 dialog = new ErrorConfirmDialog(this, activity);
            dialog.setMessage("\u8bf7\u8f93\u5165\u73ed\u7ea7\u53f7");
            dialog.setSubtitle("\u73ed\u7ea7\u53f7\u9519\u8bef\uff0c\u8bf7\u5148\u8be2\u95ee\u8be5\u73ed\u7ea7\u5b66\u751f\u6216\u8001\u5e08");
            dialog.setConfirmText("\u53d6\u6d88");
            dialog.setCancelText("\u786e\u8ba4");
            dialog.show();
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        ToastUtil.showToast(activity.getApplication(), msg);
    }
}
