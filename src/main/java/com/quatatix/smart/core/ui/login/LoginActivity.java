/*
 * Shows an account-and-password sign-in screen and sends the credentials to UserApi by phone or by
 * email. initViews binds the widgets. initData styles them from AppConfig and resolves loginMode,
 * which also sets the account hint. initListeners wires the agreement and password toggles, the
 * text watchers and the login button. Every edit reruns updateButtonState, so the button is
 * enabled only while both fields are non-empty. A click runs submitLogin, which checks the
 * agreement flag and the account format, then calls loginByPhone or loginByEmail, and a successful
 * response with data is passed to the service's onLogin.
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
import app.config.AppConfig;
import app.config.Navigator;
import app.config.ServiceHolder;
import app.core.AppResources.ResourceIds;
import app.home.HomeActivity;
import app.utils.InputValidator;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.constant.LoginMode;
import com.quatatix.smart.core.databean.LoginBean;
import com.quatatix.smart.core.view.SmartTextView;

public class LoginActivity extends HomeActivity {
    public SmartTextView loginButton;

    public ImageView logoImage;
    public TextView cancelText;
    public EditText accountInput;
    public EditText passwordInput;
    public ImageView passwordToggleIcon;
    /**
     * Flipped by the password toggle listener in initListeners; the icon and transformation method
     * are always switched together with it.
     */
    public boolean passwordVisible = false; // 初始密码隐藏

    public TextView forgotPasswordText;

    public ImageView agreementIcon;

    /**
     * Set once in initData by resolveLoginMode; submitLogin reads it to decide which account
     * formats are accepted and which API is called.
     */
    public LoginMode loginMode;

    public final void submitLogin() {
        if (!agreed) {
            ToastUtil.showToast(LoginActivity.this, getResources().getString(ResourceIds.StringRes.L6));
            return;
        }
        // Only the account is validated here; an empty password cannot reach this point because
        // updateButtonState keeps the button disabled until both fields have text.
        String account = accountInput.getText().toString();
        if (loginMode == LoginMode.PHONE) {
            if (!InputValidator.isPhone(account)) {
                ToastUtil.showToast(activity, getResources().getString(ResourceIds.StringRes.s3));
                return;
            }
            loginByPhone();
        } else if (loginMode == LoginMode.EMAIL) {
            if (!InputValidator.isEmail(account)) {
                ToastUtil.showToast(activity, getResources().getString(ResourceIds.StringRes.q3));
                return;

            }
            loginByEmail();
        } else {
            // This branch covers PHONE_AND_EMAIL and any other mode value.
            if (!InputValidator.isPhone(account) && !InputValidator.isEmail(account)) {
                ToastUtil.showToast(activity, getResources().getString(ResourceIds.StringRes.r3));
                return;
            }
            if (account.contains("@")) {
                loginByEmail();
            } else {
                loginByPhone();
            }
        }
    }

    /**
     * Reads both fields again at call time and sends them to UserApi.loginWithMobile. A failure
     * shows the error text from the callback as a toast and leaves the screen open.
     */
    public final void loginByPhone() {
        UserApi.loginWithMobile(
                accountInput.getText().toString(),
                passwordInput.getText().toString(),
                new ResponseCallback<BaseResponse<LoginBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<LoginBean> responseData) {
                        LoginBean loginBean = responseData.getData();
                        // A response without a LoginBean ends the flow silently: no toast, no
                        // navigation.
                        if (loginBean == null) {
                            return;
                        }
                        ServiceHolder.getService().onLogin(activity, loginBean);
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        ToastUtil.showToast(activity, error);
                    }
                }
        );
    }

    /**
     * Same flow as loginByPhone, through UserApi.loginWithEmail instead.
     */
    public final void loginByEmail() {
        UserApi.loginWithEmail(accountInput.getText().toString(),
                passwordInput.getText().toString(),
                new ResponseCallback<BaseResponse<LoginBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<LoginBean> responseData) {
                        LoginBean loginBean = responseData.getData();
                        if (loginBean == null) {
                            return;
                        }
                        ServiceHolder.getService().onLogin(activity, loginBean);
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        ToastUtil.showToast(activity, error);
                    }
                }
        );
    }

    /**
     * Maps AppConfig.getLoginType() to a mode and, as a side effect, sets the matching account
     * hint. '1' gives PHONE and '2' gives EMAIL, while null or any other value, such as '3', falls
     * back to PHONE_AND_EMAIL. It writes to accountInput, so it needs initViews to have run.
     */
    public final LoginMode resolveLoginMode() {

        String type = AppConfig.getLoginType();
        if (type == null) {
            accountInput.setHint(ResourceIds.StringRes.y3);
            return LoginMode.PHONE_AND_EMAIL;
        } else if (type.equals("1")) {
            accountInput.setHint(ResourceIds.StringRes.z3);
            return LoginMode.PHONE;
        } else if (type.equals("2")) {
            accountInput.setHint(ResourceIds.StringRes.x3);
            return LoginMode.EMAIL;
        }
        accountInput.setHint(ResourceIds.StringRes.y3);
        return LoginMode.PHONE_AND_EMAIL;
    }

    /**
     * Runs from initData and after every edit to either field. TextUtils.isEmpty only tests for
     * null or zero length, so a password of spaces counts as filled and enables the button.
     */
    public final void updateButtonState() {
        String account = accountInput.getText().toString();
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            loginButton.setSmartBgColor(getResources().getColor(ResourceIds.ColorIds.h1));
            loginButton.setTextColor(getResources().getColor(ResourceIds.ColorIds.M1));
            loginButton.setEnabled(false);
        } else {
            loginButton.setSmartBgColor(AppConfig.getThemeColorInt());
            loginButton.setTextColor(getResources().getColor(ResourceIds.ColorIds.R7));
            loginButton.setEnabled(true);
        }
    }

    /**
     * Flips the agreed flag that submitLogin checks and swaps the icon; only the checked drawable
     * is tinted with the theme color.
     */
    public final void toggleAgreement() {
        agreed = !agreed;
        if (agreed)
        {
            agreementIcon.setImageResource(ResourceIds.DrawableRes.z2); // 选中
            agreementIcon.getDrawable().setTint(AppConfig.getThemeColorInt());
        } else {
            agreementIcon.setImageResource(ResourceIds.DrawableRes.A2); // 未选中
        }
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.LayoutRes.U;
    }

    /**
     * Every widget used here is bound in initViews, which must run first. The single
     * updateButtonState call gives the button the right state before any edit happens.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        logoImage.setImageBitmap(ActivityHelper.getLogoBitmap());
        cancelText.setTextColor(AppConfig.getThemeColorInt());
        forgotPasswordText.setTextColor(AppConfig.getThemeColorInt());
        setupAgreementText();
        addLoginIcons();
        loginMode = resolveLoginMode();
        updateButtonState();
    }

    @Override
    public void initListeners() {
        // Clicking cancelText opens email registration through Navigator and finishes this
        // activity, so going back does not return to login.
        cancelText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Navigator.openEmailRegister(LoginActivity.this);
                finish();
            }
        });
        agreementIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                toggleAgreement();
            }
        });
        passwordToggleIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    passwordToggleIcon.setImageResource(ResourceIds.DrawableRes.M0); // “显示”图标
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordInput.setSelection(passwordInput.getText().toString().length()); // 保持光标在末尾
                } else {
                    passwordToggleIcon.setImageResource(ResourceIds.DrawableRes.K0); // “隐藏”图标
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordInput.setSelection(passwordInput.getText().toString().length()); // 保持光标在末尾
                }
            }
        });
        forgotPasswordText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(activity, ForgetPasswordActivity.class);
                startActivity(intent);
            }
        });
        // One watcher is shared by both fields; it ignores which field changed and rechecks both.
        TextWatcher watcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                updateButtonState();
            }
        };

        accountInput.addTextChangedListener(watcher);
        passwordInput.addTextChangedListener(watcher);

        loginButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                submitLogin();
            }
        });
    }

    @Override
    public void initViews() {
        cancelText= findViewById(ResourceIds.IdRes.sc);
        logoImage = findViewById(ResourceIds.IdRes.m8);
        agreementIcon = findViewById(ResourceIds.IdRes.F0);
        passwordToggleIcon = findViewById(ResourceIds.IdRes.lb);
        accountInput = findViewById(ResourceIds.IdRes.Y);
        passwordInput = findViewById(ResourceIds.IdRes.jb);
        forgotPasswordText = findViewById(ResourceIds.IdRes.c6);
        loginButton = findViewById(ResourceIds.IdRes.l8);
        passwordInput.setTypeface(Typeface.DEFAULT);

    }
}
