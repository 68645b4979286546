/*
 * A PIN-entry dialog reached from the class-state-3 confirm prompt; its submitted text starts a
 * repeat join request for the same class and family.
 */
package com.quatatix.smart.school.activity;

import android.content.Context;

import app.dialog.PinInputDialog;

public class ConfirmJoinInputDialog extends PinInputDialog {
    public final JoinConfirmDialog confirmDialog;

    public ConfirmJoinInputDialog(JoinConfirmDialog joinConfirmDialog, Context context) {
        super(context);
        this.confirmDialog = joinConfirmDialog;
    }

    @Override
    public void onSubmit(String str) {
        JoinCallback joinCallback = confirmDialog.callback;
        ScanJoinClassActivity activity = joinCallback.activity;
        // The typed text fills the owner-telephone slot. The name is the one checkNameAndJoin
        // stored on the first attempt, before any dialog could appear.
        ScanJoinClassActivity.joinClassWith(activity, joinCallback.classId, joinCallback.familyId, str, ScanJoinClassActivity.getUserName(activity), 0);
    }
}
