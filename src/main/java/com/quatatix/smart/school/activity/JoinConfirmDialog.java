/*
 * A confirm prompt shown for class state 3. Confirming closes it and opens ConfirmJoinInputDialog,
 * and cancelling does nothing beyond what ConfirmDialog2 does.
 */
package com.quatatix.smart.school.activity;

import android.content.Context;

import app.dialog2.ConfirmDialog2;

public class JoinConfirmDialog extends ConfirmDialog2 {
    public final JoinCallback callback;

    public JoinConfirmDialog(JoinCallback joinCallback, Context context) {
        super(context);
        this.callback = joinCallback;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        dismiss();
        // The input dialog reaches the class, family and activity through this dialog's callback.
        ConfirmJoinInputDialog confirmJoinInputDialog = new ConfirmJoinInputDialog(this, callback.activity);
        confirmJoinInputDialog.show();
    }
}
