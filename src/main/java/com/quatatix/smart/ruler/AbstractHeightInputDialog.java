/*
 * Dialog for typing a height as a whole number capped at 300, which on confirm passes the entered
 * number times ten to the subclass's onConfirm and then closes itself. initViews wires the input
 * field, the close button and the confirm button, so a subclass only has to supply onConfirm.
 */
package com.quatatix.smart.ruler;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.callback.DebouncedClickListener;
import app.config.AppConfig;
import app.dialog2.BaseDialog;
import app.utils.NumberUtil;
import app.utils.ToastUtil;

public abstract class AbstractHeightInputDialog extends BaseDialog {

    private EditText heightInput;

    public AbstractHeightInputDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_ruler_input;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void initViews() {
        heightInput = findViewById(R.id.height_input);
        heightInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                // Caps oversized input: typing 350 rewrites the field to "300". That setText fires
                // this watcher again, but 300 is not above 300, so the rewriting stops there.
                if (!TextUtils.isEmpty(string) && NumberUtil.parseInt(string) > 300) {
                    heightInput.setText("300");
                }
            }
        });
        View viewById = findViewById(R.id.close_button);
        viewById.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }


        });
        TextView confirmButton = findViewById(R.id.confirm_button);
        confirmButton.setTextColor(AppConfig.getThemeColor());
        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // An empty field only shows a toast and keeps the dialog open. Otherwise the
                // number is scaled by ten, so 175 reaches onConfirm as 1750, and the dialog is
                // dismissed after the callback returns.
                String trim = heightInput.getText().toString();
                if (!TextUtils.isEmpty(trim)) {
                    int value = NumberUtil.parseInt(trim);
                    onConfirm(value * 10);
                    dismiss();
                } else {
                    ToastUtil.showToast(context, "请输入高度");
                }
            }
        });
    }

    /**
     * 确认回调
     */
    public abstract void onConfirm(int value);
}
