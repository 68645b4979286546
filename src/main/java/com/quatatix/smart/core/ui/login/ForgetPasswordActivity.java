/*
 * Collects an account (phone number or email) and a verification code, asks the server to send
 * that code, and then passes both to ModifyPasswordActivity so a new password can be set.
 * loadLoginMode reads the configured login type once in initData. The resulting loginMode drives
 * the check made before a code is sent and the enabled state of the next button, which one shared
 * TextWatcher recomputes on every edit of either field. Requesting a code locks the code button
 * behind a 60-second countdown kept in countDownTimer, which onDestroy cancels. When the password
 * screen returns RESULT_OK, this screen finishes as well.
 */
package com.quatatix.smart.core.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.api.ResponseCallback;
import app.api.UserApi;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.config.AppConfig;
import res.R;
import app.utils.InputValidator;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.constant.LoginMode;
import com.quatatix.smart.core.view.SmartTextView;

public class ForgetPasswordActivity extends BaseActivity {

    public TextView codeButton;
    public EditText accountInput;
    public EditText codeInput;
    public SmartTextView nextButton;
    /**
     * Null until the first code request; replaced on each request and cleared again in onDestroy.
     */
    public CountDownTimer countDownTimer;
    
    /**
     * Set in initData before any listener can fire; a null value would fall into the
     * phone-or-email branch of refreshNextButton.
     */
    public LoginMode loginMode;

    /**
     * Registered in initData; the next button launches through it so the returned result can close
     * this screen.
     */
    public ActivityResultLauncher<Intent> modifyPasswordLauncher;

    @Override
    public int getLayoutId() {
        // Login UI style 1 uses the alternate layout and any other value uses the default one;
        // setButtonStyle switches on the same setting.
        if (AppConfig.getLoginUi() == 1) {
            return R.layout.activity_forget_password_1;
        } else {
            return R.layout.activity_forget_password;
        }
    }

    @Override
    public void initViews() {
        backIcon = findViewById(R.id.iv_back);
        codeButton = findViewById(R.id.tv_get_code);
        accountInput = findViewById(R.id.et_account);
        codeInput = findViewById(R.id.et_verification_code);
        nextButton = findViewById(R.id.tv_next);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // loadLoginMode also sets the account hint, so accountInput must already be bound by
        // initViews; the refresh right after gives the next button its disabled look while the
        // code field is empty.
        loginMode = loadLoginMode();
        codeButton.setTextColor(AppConfig.getThemeColorInt());
        refreshNextButton();
        // On RESULT_OK this screen finishes too, so the user does not land back on it; any other
        // result, such as leaving with back, keeps it open for another try.
        modifyPasswordLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK) {
                            finish();
                        }
                    }
                });
    }

    @Override
    public void initListeners() {
        codeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                String account = accountInput.getText().toString();
                // Each mode rejects an account its validator refuses and returns before any
                // request or countdown starts; in PHONE_AND_EMAIL mode either form passes.
                if (loginMode == LoginMode.PHONE && !InputValidator.isPhone(account)) {
                    ToastUtil.showToast(activity, getResources().getString(R.string.invalid_phone));
                    return;
                }
                if (loginMode == LoginMode.EMAIL && !InputValidator.isEmail(account)) {
                    ToastUtil.showToast(activity, getResources().getString(R.string.invalid_email));
                    return;
                }
                if (loginMode == LoginMode.PHONE_AND_EMAIL && !InputValidator.isPhone(account) && !InputValidator.isEmail(account)) {
                    ToastUtil.showToast(activity, getResources().getString(R.string.invalid_account));
                    return;
                }

                if (account.contains("@")) {
                    sendEmailCode(account);
                } else {
                    sendPhoneCode(account);
                }

                // disable button
                codeButton.setEnabled(false);
                // start countdown
                countDownTimer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division drops the fraction, e.g. 42300 ms left shows as "42s".
                        codeButton.setText(millisUntilFinished / 1000 +"s");
                    }

                    @Override
                    public void onFinish() {
                        codeButton.setText(getResources().getString(R.string.get_code));
                        // The button stays disabled until here, so only one timer runs at a time
                        // and the field always holds the live one for onDestroy.
                        codeButton.setEnabled(true);
                    }
                };
                countDownTimer.start();
            }
        });
        // One watcher serves both inputs; only afterTextChanged acts, re-running the full check of
        // both fields after any edit.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshNextButton();
            }
        };
        accountInput.addTextChangedListener(textWatcher);
        codeInput.addTextChangedListener(textWatcher);
        nextButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Account and code go on exactly as typed; the button is only clickable after
                // refreshNextButton accepted them, and the code itself is not checked with the
                // server on this screen.
                Intent intent = new Intent(activity, ModifyPasswordActivity.class);
                intent.putExtra("account", accountInput.getText().toString());
                intent.putExtra("isAppThemeColor", true);
                intent.putExtra("verificationCode", codeInput.getText().toString());
                modifyPasswordLauncher.launch(intent);
            }
        });
    }

    /**
     * Enables next only when the code is non-empty and the account fits the current mode, always
     * setting style and clickability together, e.g. in EMAIL mode code "1234" with account
     * "123456" stays disabled.
     */
    public final void refreshNextButton() {
        String account = accountInput.getText().toString();
        String code = codeInput.getText().toString();
        if (TextUtils.isEmpty(code)) {
            setButtonStyle(false);
            nextButton.setEnabled(false);
            return;
        }
        if (loginMode == LoginMode.PHONE) {
            if (InputValidator.isPhone(account)) {
                setButtonStyle(true);
                nextButton.setEnabled(true);
            } else {
                setButtonStyle(false);
                nextButton.setEnabled(false);
            }
        } else if (loginMode == LoginMode.EMAIL) {
            if (InputValidator.isEmail(account)) {
                setButtonStyle(true);
                nextButton.setEnabled(true);
            } else {
                setButtonStyle(false);
                nextButton.setEnabled(false);
            }
        } else {
            if (InputValidator.isPhone(account) || InputValidator.isEmail(account)) {
                setButtonStyle(true);
                nextButton.setEnabled(true);
            } else {
                setButtonStyle(false);
                nextButton.setEnabled(false);
            }
        }
    }

    /**
     * In style 1 the button keeps the theme colours and marks the disabled state with 50% alpha
     * only; otherwise alpha is left unchanged and the disabled state uses separate colour
     * resources.
     */
    public final void setButtonStyle(boolean isBlueBg) {
        if (AppConfig.getLoginUi() == 1) {
            nextButton.setSmartBgColor(AppConfig.getThemeColorInt());
            nextButton.setTextColor(getResources().getColor(R.color.button_text));
            if (isBlueBg) {
                nextButton.setAlpha(1.0f);
            } else {
                nextButton.setAlpha(0.5f);
            }
        } else {
            if (isBlueBg) {
                nextButton.setSmartBgColor(AppConfig.getThemeColorInt());
                nextButton.setTextColor(getResources().getColor(R.color.button_text));
            } else {
                nextButton.setSmartBgColor(getResources().getColor(R.color.button_disabled_bg));
                nextButton.setTextColor(getResources().getColor(R.color.button_disabled_text));
            }
        }
    }

    // "1": phone only, "2": email only, anything else: phone or email
    public final LoginMode loadLoginMode() {
        String loginType = AppConfig.getLoginType();
        // Null is tested first so equals is never called on it; null and any value other than "1"
        // or "2" both map to PHONE_AND_EMAIL.
        if (loginType == null) {
            accountInput.setHint(R.string.hint_phone_or_email);
            return LoginMode.PHONE_AND_EMAIL;
        } else if (loginType.equals("1")) {
            accountInput.setHint(R.string.hint_phone);
            return LoginMode.PHONE;
        } else if (loginType.equals("2")) {
            accountInput.setHint(R.string.hint_email);
            return LoginMode.EMAIL;
        } else {
            accountInput.setHint(R.string.hint_phone_or_email);
            return LoginMode.PHONE_AND_EMAIL;
        }
    }

    public final void sendEmailCode(String account) {
        // Success and failure each only show a toast; neither callback stops or resets the running
        // countdown.
        UserApi.sendEmailCode(account, 3, new ResponseCallback<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> response) {
                ToastUtil.showToast(activity, getResources().getString(R.string.sent_code_tips_text));
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(activity, msg);
            }
        });
    }

    public final void sendPhoneCode(String phone) {
        // Same flow as sendEmailCode, with the same extra argument, against the mobile endpoint.
        UserApi.sendMobileCode(phone, 3, new ResponseCallback<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> response) {
                ToastUtil.showToast(activity, getResources().getString(R.string.sent_code_tips_text));
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(activity, msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling stops pending ticks from touching codeButton after the screen is gone; the
        // null check covers a screen where no code was ever requested.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
