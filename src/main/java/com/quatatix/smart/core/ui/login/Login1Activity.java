/*
 * Password login screen: an account (phone or email, according to the configured login type) and a
 * password are checked, then sent to the phone or email login endpoint, and any LoginBean returned
 * is handed to the service's onLogin. The login button only needs both fields to be non-empty; the
 * account format is checked on click in attemptLogin, after the inherited agreed flag, which the
 * check icon flips. initData runs loadLoginMode before refreshLoginButton. The close text opens
 * the email register screen and finishes this one, and the forgot-password link opens
 * ForgetPasswordActivity on top.
 */
package com.quatatix.smart.core.ui.login;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ResponseCallback;
import app.api.UserApi;
import app.callback.DebouncedClickListener;
import app.common.ui.ActivityHelper;
import app.common.ui.GlideImageLoader;
import app.config.AppConfig;
import app.config.Navigator;
import app.config.ServiceHolder;
import app.home.HomeActivity;
import res.R;
import app.utils.InputValidator;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.constant.LoginMode;
import com.quatatix.smart.core.databean.LoginBean;
import com.quatatix.smart.core.view.SmartTextView;

public class Login1Activity extends HomeActivity {

    public TextView closeButton;
    public ImageView logoImage;
    public ImageView checkIcon;
    public ImageView passwordToggle;
    public EditText accountInput;
    public EditText passwordInput;
    public TextView forgetPasswordLink;
    public SmartTextView loginButton;
    /**
     * Tracks the eye toggle; the first tap sets it true and shows the password as plain text.
     */
    public boolean passwordVisible = false;

    public LoginMode loginMode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_1;
    }

    @Override
    public void initViews() {
        closeButton = findViewById(R.id.tv_close);
        logoImage = findViewById(R.id.iv_logo);
        checkIcon = findViewById(R.id.iv_check);
        passwordToggle = findViewById(R.id.iv_password_toggle);
        accountInput = findViewById(R.id.et_account);
        passwordInput = findViewById(R.id.et_password);
        forgetPasswordLink = findViewById(R.id.tv_forget_password);
        loginButton = findViewById(R.id.tv_login);
        // Applied once here; the eye toggle below only swaps the transformation method and never
        // resets the typeface.
        passwordInput.setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        GlideImageLoader.loadResourceImage(this, ActivityHelper.getAppLogo(), logoImage, -1);
        closeButton.setTextColor(AppConfig.getThemeColorInt());
        forgetPasswordLink.setTextColor(AppConfig.getThemeColorInt());
        setupAgreementText();
        addLoginIcons();
        // loadLoginMode sets the account hint as well as the mode, so it relies on accountInput
        // bound in initViews.
        loginMode = loadLoginMode();
        refreshLoginButton();
    }

    @Override
    public void initListeners() {
        closeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Close does not simply go back: it opens the email register screen and then
                // removes this one.
                Navigator.openEmailRegister(Login1Activity.this);
                finish();
            }
        });
        checkIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                togglePolicyCheck();
            }
        });
        passwordToggle.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    passwordToggle.setImageResource(R.drawable.ic_eye_open);
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Swapping the transformation method can move the caret, so both branches put
                    // it back at the end of the text.
                    passwordInput.setSelection(passwordInput.getText().toString().length());
                } else {
                    passwordToggle.setImageResource(R.drawable.ic_eye_closed);
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordInput.setSelection(passwordInput.getText().toString().length());
                }
            }
        });
        forgetPasswordLink.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(activity, ForgetPasswordActivity.class);
                // Started without a result callback, so this screen stays underneath and is shown
                // again when the user returns.
                startActivity(intent);
            }
        });

        // One watcher for both fields; only afterTextChanged acts, re-evaluating the button after
        // any edit.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshLoginButton();
            }
        };
        accountInput.addTextChangedListener(textWatcher);
        passwordInput.addTextChangedListener(textWatcher);

        loginButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                attemptLogin();
            }
        });
    }

    public final void attemptLogin() {
        // Agreement is checked before the account, so with the box unticked only the policy tip
        // appears, whatever was typed.
        if (!agreed) {
            ToastUtil.showToast(Login1Activity.this, getResources().getString(R.string.select_login_policy_tip));
            return;
        }

        String account = accountInput.getText().toString();

        if (loginMode == LoginMode.PHONE) {
            if (InputValidator.isPhone(account)) {
                loginWithPhone();
            } else {
                ToastUtil.showToast(activity, getResources().getString(R.string.invalid_phone));
            }
        } else if (loginMode == LoginMode.EMAIL) {
            if (InputValidator.isEmail(account)) {
                loginWithEmail();
            } else {
                ToastUtil.showToast(activity, getResources().getString(R.string.invalid_email));
            }
        } else {
            if (InputValidator.isPhone(account) || InputValidator.isEmail(account)) {
                if (account.contains("@")) {
                    loginWithEmail();
                } else {
                    loginWithPhone();
                }
            } else {
                ToastUtil.showToast(activity, getResources().getString(R.string.invalid_account));
            }
        }
    }

    public final void loginWithPhone() {
        // Both fields are read again at call time rather than taken from attemptLogin; a success
        // with null data does nothing and shows no message.
        UserApi.loginWithMobile(accountInput.getText().toString(), passwordInput.getText().toString(), new ResponseCallback<BaseResponse<LoginBean>>() {
            @Override
            public void onSuccess(BaseResponse<LoginBean> response) {
                LoginBean bean = response.getData();
                if (bean != null) {
                    ServiceHolder.getService().onLogin(activity, bean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(activity, msg);
            }
        });
    }

    public final void loginWithEmail() {
        // Same flow as loginWithPhone against the email endpoint; failures show the server's
        // message as a toast.
        UserApi.loginWithEmail(accountInput.getText().toString(), passwordInput.getText().toString(), new ResponseCallback<BaseResponse<LoginBean>>() {
            @Override
            public void onSuccess(BaseResponse<LoginBean> response) {
                LoginBean bean = response.getData();
                if (bean != null) {
                    ServiceHolder.getService().onLogin(activity, bean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(activity, msg);
            }
        });
    }

    // "1": phone only, "2": email only, anything else: phone or email
    public final LoginMode loadLoginMode() {
        // Null is tested first so equals is never called on it; null and any value other than "1"
        // or "2" both give PHONE_AND_EMAIL.
        String loginType = AppConfig.getLoginType();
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

    /**
     * Only checks that both fields are non-empty, so e.g. account "abc" with password "x" enables
     * the button and is rejected later in attemptLogin; theme colours are reapplied on every call
     * and the disabled state shows as 50% alpha.
     */
    public final void refreshLoginButton() {
        String account = accountInput.getText().toString();
        String password = passwordInput.getText().toString();

        loginButton.setSmartBgColor(AppConfig.getThemeColorInt());
        loginButton.setTextColor(getResources().getColor(R.color.button_text));
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password) ) {
            loginButton.setAlpha(0.5f);
            loginButton.setEnabled(false);
        } else {
            loginButton.setAlpha(1.0f);
            loginButton.setEnabled(true);
        }
    }

    /**
     * Flips the inherited agreed flag that attemptLogin checks; the theme tint is applied to each
     * newly set checked drawable, while the unchecked icon is left untinted.
     */
    public final void togglePolicyCheck() {
        agreed = !agreed;
        if (agreed) {
            checkIcon.setImageResource(R.drawable.ic_checked);
            checkIcon.getDrawable().setTint(AppConfig.getThemeColorInt());
        } else {
            checkIcon.setImageResource(R.drawable.ic_unchecked);
        }
    }
}
