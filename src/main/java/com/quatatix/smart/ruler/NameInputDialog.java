/*
 * Asks for a custom ruler name in a dialog that cannot be cancelled from outside. A text watcher
 * rewrites the field on every change and removes every character outside the allowed set. The send
 * button passes a non-empty name to onNameConfirmed after dismissing. The cancel button only
 * dismisses.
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
import app.dialog2.BaseDialog;
import app.ruler.RulerLauncher;
import app.utils.ToastUtil;

/**
 * 自定义尺子命名
 */
public abstract class NameInputDialog extends BaseDialog {
    public EditText nameInput;
    public String filterPattern;

    public NameInputDialog(@NonNull Context context) {
        super(context);
        // This regex removes any character other than A–Z, a–z and the ideographs U+4E00–U+9FA5.
        // For example, "Ab 1中" becomes "Ab中", because the space and the digit are dropped.
        filterPattern = "[^a-zA-Z\u4e00-\u9fa5]";
        setCancelable(false);
    }

    @Override
    public void initViews() {
        nameInput = findViewById(R.id.j6);
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputText = s.toString();
                // The whole current text is filtered, not only the last keystroke, so pasted text
                // is cleaned the same way.
                String result = removeMatches(filterPattern, inputText);
                // Detach while replacing so the edit does not re-trigger this watcher
                nameInput.removeTextChangedListener(this);
                s.replace(0, s.length(), result.trim());
                nameInput.addTextChangedListener(this);
            }
        });
        findViewById(R.id.T2).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        TextView sendButton = findViewById(R.id.j4);
        sendButton.setTextColor(RulerLauncher.getLaunchMode(context));
        sendButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                final String name = nameInput.getText().toString();
                // The watcher has already stripped digits, spaces and symbols. Input made only of
                // those ends up empty and reaches this prompt instead of the callback.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast(context, "请输入自定义名称");
                } else {
                    dismiss();
                    onNameConfirmed(name);
                }
            }
        });
    }

    /**
     * String.replaceAll treats the pattern as a regular expression and removes every match.
     */
    public final String removeMatches(String pattern, String text) {
        return text.replaceAll(pattern, "");
    }

    public abstract void onNameConfirmed(String name);

    @Override
    public int getLayoutId() {
        return R.layout.s0;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
