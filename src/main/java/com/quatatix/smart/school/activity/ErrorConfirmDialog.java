/*
 * A confirmation dialog shown after a join reply in state 3. Confirming opens a fresh code-entry
 * dialog that resubmits through the same callback, and cancelling does nothing further.
 */
package com.quatatix.smart.school.activity;

import android.content.Context;

import app.dialog2.ConfirmDialog2;

public class ErrorConfirmDialog extends ConfirmDialog2 {
    public final JoinResultCallback callback;

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        RetryClassNumberDialog retryClassNumberDialog = new RetryClassNumberDialog(this, callback.activity);
        retryClassNumberDialog.show();
    }

    public ErrorConfirmDialog(JoinResultCallback callback, Context context) {
        super(context);
        this.callback = callback;
    }
}
