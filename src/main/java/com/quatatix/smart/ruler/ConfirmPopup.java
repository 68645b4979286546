/*
 * Shows a popup with a confirm button and a cancel button. BasePopup inflates the layout from
 * getLayoutId and passes its view to initContent, which wires both buttons. Each button dismisses
 * the popup. Only confirm then calls onConfirm, which subclasses supply.
 */
package com.quatatix.smart.ruler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.callback.DebouncedClickListener;
import app.widget.BasePopup;

import com.quatatix.smart.core.view.SmartTextView;

public abstract class ConfirmPopup extends BasePopup {
    public SmartTextView confirmButton;
    public SmartTextView cancelButton;

    public ConfirmPopup(Context context) {
        super(context);
    }

    @Override
    public void initContent(View view) {
        confirmButton = view.findViewById(R.id.p5);
        cancelButton = view.findViewById(R.id.T2);
        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The popup is dismissed before onConfirm runs, so the subclass action starts with
                // the popup already closed.
                dismiss();
                onConfirm();
            }
        });
        cancelButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
    }

    public abstract void onConfirm();

    @Override
    public int getLayoutId() {
        return R.layout.J0;
    }

    @Override
    public int getPopupHeight() {
        // The height follows the content, so the popup is only as tall as its buttons need.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
