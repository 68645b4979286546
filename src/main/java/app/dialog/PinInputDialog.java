/*
 * Full-width dialog for entering a 4-digit code. A hidden-style input field is mirrored into four
 * single-character boxes as the user types. Confirm submits the text only when it is exactly 4
 * characters long, dismissing the dialog before calling the subclass's onSubmit. The input field's
 * locale handling is re-applied on every show and when the refresh-keyboard control is tapped.
 */
package app.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.R;

import app.callback.DebouncedClickListener;

import app.common.ui.LocaleTextUpdater;

import app.dialog2.BaseDialog;

/**
 * 4位密码输入弹窗
 */
public abstract class PinInputDialog extends BaseDialog {

    /**
     * Holds the digit boxes in display order, so array index i shows character i of the input.
     */
    public TextView[] digitViews;
    public TextView digit1View, digit2View, digit3View, digit4View;

    public TextView inputView;

    public PinInputDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        digit1View = findViewById(R.id.tv_digit1);
        digit2View = findViewById(R.id.tv_digit2);
        digit3View = findViewById(R.id.tv_digit3);
        digit4View = findViewById(R.id.tv_digit4);

        digitViews = new TextView[]{digit1View, digit2View, digit3View, digit4View};


        // Lets the user re-apply the locale update to the input field on demand, the same step
        // show performs.
        findViewById(R.id.tv_refresh_key_board).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                applyLocaleToInput();
            }
        });

        inputView = findViewById(R.id.pwd_input);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each box i shows character i-1, or is blanked when the input is shorter. Input
                // "12" gives "1", "2", "", "". Characters beyond the fourth are never displayed.
                String curInput = inputView.getText().toString();
                for (int i = 1; i <= digitViews.length; i++) {
                    TextView digitView = digitViews[i - 1];
                    if (TextUtils.isEmpty(curInput) || curInput.length() < i) {
                        digitView.setText("");
                    } else {
                        digitView.setText("" + curInput.charAt(i - 1));
                    }
                }
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tv_confirm).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                String inputVal = inputView.getText().toString();
                // Empty or wrong-length input is ignored without feedback, and the dialog stays
                // open.
                if (TextUtils.isEmpty(inputVal)) {
                    return;
                }

                // 4位密码
                if (inputVal.length() != 4) {
                    return;
                }

                // The dialog is dismissed before onSubmit runs, so the subclass can open a
                // follow-up screen without this dialog on top.
                dismiss();
                onSubmit(inputVal);
            }
        });
    }

    @Override
    public void show() {
        super.show();

        // Runs after super.show so that inputView, bound in initViews, exists when the locale
        // update is applied.
        applyLocaleToInput();
    }

    public final void applyLocaleToInput() {
        LocaleTextUpdater.update(context, inputView);
    }

    /**
     * 提交密码事件
     */
    public abstract void onSubmit(String passwordInput);

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_campus_card_pwd;
    }
}
