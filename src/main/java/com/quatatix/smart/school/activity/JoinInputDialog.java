/*
 * A PIN-entry dialog shown for class state 1. The submitted text fills the owner-telephone slot of
 * a repeat join request, with the class, family and name taken from the earlier attempt.
 */
package com.quatatix.smart.school.activity;

import android.content.Context;

import app.dialog.PinInputDialog;

public class JoinInputDialog extends PinInputDialog {
    public final JoinCallback callback;

    public JoinInputDialog(JoinCallback joinCallback, Context context) {
        super(context);
        this.callback = joinCallback;
    }

    @Override
    public void onSubmit(String str) {
        JoinCallback joinCallback = this.callback;
        ScanJoinClassActivity scanJoinClassActivity = joinCallback.activity;
        ScanJoinClassActivity.joinClassWith(scanJoinClassActivity, callback.classId, callback.familyId, str, ScanJoinClassActivity.getUserName(scanJoinClassActivity), 0);
    }
}
