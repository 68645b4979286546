/*
 * A code-entry dialog opened from the error dialog. It reaches the original JoinResultCallback
 * through that dialog and resubmits the join with the new code, reusing the callback's class and
 * family ids and the activity's other details.
 */
package com.quatatix.smart.school.activity;

import android.content.Context;

import app.dialog.PinInputDialog;

public class RetryClassNumberDialog extends PinInputDialog{
    public final ErrorConfirmDialog parent;

    public RetryClassNumberDialog(ErrorConfirmDialog parent, Context context) {
        super(context);
        this.parent = parent;
    }
    @Override
    public void onSubmit(String pin) {
        JoinResultCallback fetcher = parent.callback;
        JoinClassActivity activity = fetcher.activity;
        long classId = fetcher.classId;
        String className = activity.className;
        activity.submitJoin(classId, className, fetcher.familyId,
                fetcher.activity.gradeName, pin,
                fetcher.activity.studentName, fetcher.activity.schoolId);
    }
}
