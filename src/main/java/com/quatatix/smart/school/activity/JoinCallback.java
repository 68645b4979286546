/*
 * Handles the server reply to a join-class request sent from ScanJoinClassActivity. A failure
 * shows the server message as a toast. On success, the returned class state is written back to the
 * activity. Then either the user moves on to StudentClassActivity, or a follow-up dialog asks for
 * more input. Those dialogs read activity, classId and familyId from this object to send the next
 * request, so each callback carries the ids of the request it answers.
 */
package com.quatatix.smart.school.activity;

import android.content.Intent;

import app.api.ResponseCallback;
import app.task.TaskQueue;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.school.JoinClassBean;

public class JoinCallback implements ResponseCallback<BaseResponse<JoinClassBean>> {
    public final ScanJoinClassActivity activity;
    public final long familyId;
    public final long classId;

    public JoinCallback(ScanJoinClassActivity scanJoinClassActivity, long familyId, long classId) {
        this.activity = scanJoinClassActivity;
        this.familyId = familyId;
        this.classId = classId;
    }



    @Override
    public void onFailure(int code, String msg) {
        ToastUtil.showToast(this.activity.getApplication(), msg);
    }

    @Override
    public void onSuccess(BaseResponse<JoinClassBean> baseResponse) {
        JoinClassBean data = baseResponse.getData();
        // A reply with no data is dropped without any toast or dialog.
        if (data != null) {
            ScanJoinClassActivity.setClassState(this.activity, data.getClassState());
            // A set save flag means the join went through, whatever the class state is.
            if (data.isSaveFlag()) {
                Intent intent = new Intent(this.activity, StudentClassActivity.class);
                intent.putExtra("familyId", familyId + "");
                this.activity.startActivity(intent);
                // SchoolInfoActivity registered a task on this same queue that finishes its form,
                // and runTasks is called here just before this screen finishes.
                TaskQueue.getInstance().runTasks();
                this.activity.finish();
            } else if (ScanJoinClassActivity.getClassState(activity) == 2) {
                ToastUtil.showToast(this.activity.getApplication(), "该班级不允许加入");
            } else if (ScanJoinClassActivity.getClassState(activity) == 1) {
                // State 1 goes straight to PIN entry; the typed text becomes the next request's
                // owner-telephone value.
                JoinInputDialog joinInputDialog = new JoinInputDialog(this, this.activity);
                joinInputDialog.show();
            } else if (ScanJoinClassActivity.getClassState(activity) == 3) {
                // State 3 first shows a confirm prompt; its confirm button leads to the same kind
                // of PIN entry.
                JoinConfirmDialog joinConfirmDialog = new JoinConfirmDialog(this, this.activity);
                joinConfirmDialog.setMessage("请输入班级号");
                joinConfirmDialog.setSubtitle("班级号错误，请先询问该班级学生或老师");
                joinConfirmDialog.confirmView.setText("确认");
                joinConfirmDialog.show();
            }
        }
    }
}
