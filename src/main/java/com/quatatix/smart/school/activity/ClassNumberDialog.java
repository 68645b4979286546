/*
 * Collects a class code from the user and resubmits the join request with it. The class id and
 * family id come from the callback that handled the earlier reply, and the remaining details come
 * from its activity.
 */
package com.quatatix.smart.school.activity;

import android.content.Context;

import app.dialog.PinInputDialog;

public class ClassNumberDialog extends PinInputDialog {
    public final JoinResultCallback callback;

    public ClassNumberDialog(JoinResultCallback callback, Context context) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void onSubmit(String pin) {
        JoinResultCallback fetcher = callback;
        JoinClassActivity activity = fetcher.activity;
        long classId = fetcher.classId;
        String className = activity.className;
        activity.submitJoin(classId, className, fetcher.familyId,
                fetcher.activity.gradeName, pin,
                fetcher.activity.studentName, fetcher.activity.schoolId);
    }
}
