/*
 * Lets the user set a new password in one of two modes, chosen by whether SmartConfig.getLogin()
 * returns a login record. With a record (bindMode), the old-password row is shown, and submitting
 * sends the old and new passwords to UserApi.updatePassword. Without one, the account and
 * verification code from the launching Intent reset the password by email or by phone, depending
 * on '@' in the account. beforeContentView loads loginBean, and getLayoutId, updateSubmitButton
 * and initData branch on it. validateInputs runs on every edit and enables submit only when the
 * required fields are filled and both new entries have at least six characters.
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
import android.widget.RelativeLayout;

import app.api.ResponseCallback;
import app.api.UserApi;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.config.AppConfig;
import app.core.AppResources.ResourceIds;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.LoginBean;
import com.quatatix.smart.core.view.SmartTextView;

import data.SmartConfig;

public class ModifyPasswordActivity extends BaseActivity {

    public SmartTextView submitButton;
    public EditText oldPasswordInput, newPasswordInput, confirmPasswordInput;
    public ImageView oldPasswordToggle,newPasswordToggle, confirmPasswordToggle;

    public boolean oldPasswordVisible = false;
    public boolean newPasswordVisible = false;
    public boolean confirmPasswordVisible = false;

    /**
     * Filled from the Intent extras 'account' and 'verificationCode'; only the non-bind submit
     * path reads them.
     */
    public String account;
    public String verificationCode;
    /**
     * Assigned only in initData, true when a login record exists; it selects both the validation
     * rule and the API used on submit.
     */
    public boolean bindMode;

    /**
     * Only whether this is null matters in this class; its contents are never read.
     */
    public LoginBean loginBean;
    public RelativeLayout bindLayout;
    public View bindDivider;

    /**
     * Set in initData, so it is 0 until then; updateSubmitButton paints with it.
     */
    public int  themeColor;

    /**
     * Both branches apply the same length rule and differ only in whether the old password must be
     * non-empty, which has no minimum length. Example: new 'abc123' with confirm 'abc12' stays
     * disabled because the confirm entry has 5 characters. Whether the two entries match is
     * checked later, on click, not here.
     */
    public final void validateInputs() {
        String newPassword = newPasswordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();
        if (bindMode)
        {
            if (TextUtils.isEmpty(oldPasswordInput.getText().toString()) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword))
            {
                // updateSubmitButton only changes appearance, so the enabled flag is always set
                // next to it.
                updateSubmitButton(false);
                submitButton.setEnabled(false);
                return;
            }
            if(newPassword.length() < 6 || confirmPassword.length() < 6)
            {
                updateSubmitButton(false);
                submitButton.setEnabled(false);
                return;
            }
            updateSubmitButton(true);
            submitButton.setEnabled(true);
        }else {
            if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
                updateSubmitButton(false);
                submitButton.setEnabled(false);
                return;
            }
            if (newPassword.length() < 6 || confirmPassword.length() < 6) {
                updateSubmitButton(false);
                submitButton.setEnabled(false);
                return;
            }
            updateSubmitButton(true);
            submitButton.setEnabled(true);
        }
    }

    /**
     * 更新提交按钮样式
     */
    public final void updateSubmitButton(boolean enabled) {
        // With a login record, or when getLoginUi() is not 1, the state is shown by swapping the
        // background and text color pair. With login UI 1 and no record, the colors stay fixed and
        // only alpha changes: 1 when enabled, 0.5 when disabled.
        if (loginBean != null) {
            if (enabled) {
                submitButton.setSmartBgColor(themeColor);
                submitButton.setTextColor(getResources().getColor(ResourceIds.ColorIds.R7));
            } else {
                submitButton.setSmartBgColor(getResources().getColor(ResourceIds.ColorIds.M1));
                submitButton.setTextColor(getResources().getColor(ResourceIds.ColorIds.h1));
            }
        }else {
            if (AppConfig.getLoginUi() == 1) {
                submitButton.setSmartBgColor(themeColor);
                submitButton.setTextColor(getResources().getColor(ResourceIds.ColorIds.R7));
                if (enabled) {
                    submitButton.setAlpha(1f);
                } else {
                    submitButton.setAlpha(0.5f);
                }
            } else {
                if (enabled) {
                    submitButton.setSmartBgColor(themeColor);
                    submitButton.setTextColor(getResources().getColor(ResourceIds.ColorIds.R7));
                } else {
                    submitButton.setSmartBgColor(getResources().getColor(ResourceIds.ColorIds.M1));
                    submitButton.setTextColor(getResources().getColor(ResourceIds.ColorIds.h1));
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        // Follows the same loginBean and getLoginUi() split as updateSubmitButton, so layout V
        // goes with the alpha-only button styling. loginBean is assigned only in
        // beforeContentView; if it is still null here, the choice depends on getLoginUi() alone.
        if (loginBean != null) {
            return ResourceIds.LayoutRes.W;
        } else {
            if (AppConfig.getLoginUi() == 1) {
                return ResourceIds.LayoutRes.V;
            } else {
                return ResourceIds.LayoutRes.W;
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // useAppThemeColor selects which AppConfig getter supplies the color used for the enabled
        // button.
        if (useAppThemeColor)
        {
            themeColor = AppConfig.getThemeColorInt();
        }else {
            themeColor = AppConfig.getThemeColor();
        }
        Intent intent = getIntent();


        // Either extra can be missing, which leaves the field null; the bind-mode submit path
        // never reads them.
        account = intent.getStringExtra("account");
        verificationCode = intent.getStringExtra("verificationCode");
        // bindLayout is bound in initViews, so initViews must run before this. findViewById
        // returns null when the inflated layout lacks the id, which is why bindDivider is checked
        // and bindLayout is not.
        if (loginBean != null)
        {
            bindMode = true;
            bindLayout.setVisibility(View.VISIBLE);
            if (bindDivider != null) {
                bindDivider.setVisibility(View.VISIBLE);
            }
        }else {
            bindLayout.setVisibility(View.GONE);
            if (bindDivider != null) {
                bindDivider.setVisibility(View.GONE);
            }
        }
        // Applies the button style and enabled state for the initial field contents before the
        // user edits anything.
        validateInputs();
    }

    @Override
    public void initListeners() {
        // Shared by all three fields; any edit rechecks the whole form.
        TextWatcher textWatcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                validateInputs();
            }
        };
        oldPasswordInput.addTextChangedListener(textWatcher);
        newPasswordInput.addTextChangedListener(textWatcher);
        confirmPasswordInput.addTextChangedListener(textWatcher);

        // 显示/隐藏旧密码逻辑
        oldPasswordToggle.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                oldPasswordVisible = !oldPasswordVisible;
                if (oldPasswordVisible) {
                    oldPasswordToggle.setImageResource(ResourceIds.DrawableRes.M0); // 显示图标
                    oldPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    oldPasswordToggle.setImageResource(ResourceIds.DrawableRes.K0); // 隐藏图标
                    oldPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Placing the selection at the text length after swapping the transformation
                // method keeps the cursor at the end of the text.
                oldPasswordInput.setSelection(oldPasswordInput.getText().toString().length());
            }
        });

        // 显示/隐藏新密码逻辑
        newPasswordToggle.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                newPasswordVisible = !newPasswordVisible;
                if (newPasswordVisible) {
                    newPasswordToggle.setImageResource(ResourceIds.DrawableRes.M0); // 显示图标
                    newPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    newPasswordToggle.setImageResource(ResourceIds.DrawableRes.K0); // 隐藏图标
                    newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                newPasswordInput.setSelection(newPasswordInput.getText().toString().length());
            }
        });

        // 显示/隐藏确认密码逻辑
        confirmPasswordToggle.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                confirmPasswordVisible = !confirmPasswordVisible;
                if (confirmPasswordVisible) {
                    confirmPasswordToggle.setImageResource(ResourceIds.DrawableRes.M0);
                    confirmPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    confirmPasswordToggle.setImageResource(ResourceIds.DrawableRes.K0);
                    confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                confirmPasswordInput.setSelection(confirmPasswordInput.getText().toString().length());
            }
        });

        // validateInputs has already ensured the required fields are filled and long enough before
        // the button can be clicked. This handler adds the match check: 'abc123' against 'abc124'
        // shows a toast and sends nothing.
        submitButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 检查两次输入是否一致
                String newPassword = newPasswordInput.getText().toString();
                String confirmPassword = confirmPasswordInput.getText().toString();
                if (!newPassword.equals(confirmPassword)) {
                    ToastUtil.showToast(activity, getResources().getString(ResourceIds.StringRes.Ya));
                    return;
                }
                if (bindMode)
                {
                    String oldPassword = oldPasswordInput.getText().toString();
                    resetPassword(oldPassword, newPassword);
                }else {
                    // 根据账号类型调用不同的API
                    if (account.contains("@")) {
                        changePasswordByEmail(account, verificationCode, newPassword);
                    } else {
                        changePasswordByPhone(account, verificationCode, newPassword);
                    }
                }
            }
        });
    }

    @Override
    public void initViews() {
        backIcon = findViewById(ResourceIds.IdRes.b1);
        oldPasswordInput = findViewById(ResourceIds.IdRes.Fa);
        newPasswordInput = findViewById(ResourceIds.IdRes.bb);
        confirmPasswordInput = findViewById(ResourceIds.IdRes.eb);
        newPasswordToggle = findViewById(ResourceIds.IdRes.db);
        confirmPasswordToggle = findViewById(ResourceIds.IdRes.gb);
        oldPasswordToggle = findViewById(ResourceIds.IdRes.Ha);
        bindLayout = findViewById(ResourceIds.IdRes.Ga);
        bindDivider = findViewById(ResourceIds.IdRes.Ea);
        submitButton = findViewById(ResourceIds.IdRes.Yc);
        newPasswordInput.setTypeface(Typeface.DEFAULT);
        confirmPasswordInput.setTypeface(Typeface.DEFAULT);
    }

    /**
     * Calls super first, then loads the stored login, so every later branch on loginBean in this
     * class sees the value.
     */
    @Override
    public void beforeContentView() {
        super.beforeContentView();
        loginBean = SmartConfig.getLogin();
    }

    /**
     * 通过邮箱修改密码
     */
    public final void changePasswordByEmail(String email, String verificationCode, String newPassword) {
        // On success, shows a toast, sets RESULT_OK for the caller and finishes. On failure, shows
        // the error text from the callback and keeps the screen open so the user can try again.
        UserApi.resetPasswordByEmail(
                email,
                verificationCode,
                newPassword,
                new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        ToastUtil.showToast(activity, getResources().getString(ResourceIds.StringRes.I4));
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        ToastUtil.showToast(activity, error);
                    }
                }
        );
    }

    /**
     * 通过手机号修改密码
     */
    public final void changePasswordByPhone(String phone, String verificationCode, String newPassword) {
        // Same success and failure handling as changePasswordByEmail, through the mobile endpoint.
        UserApi.resetPasswordByMobile(phone,
                verificationCode,
                newPassword,
                new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        ToastUtil.showToast(activity, getResources().getString(ResourceIds.StringRes.I4));
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        ToastUtil.showToast(activity, error);
                    }
                }
        );
    }


    /**
     * Sends the old and new passwords to UserApi.updatePassword. On success, shows a different
     * message from the reset paths and finishes without calling setResult. On failure, shows the
     * error text from the callback.
     */
    public final void resetPassword(String oldPassword, String newPassword)
    {
        UserApi.updatePassword(oldPassword,newPassword,
                new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        ToastUtil.showToast(activity, getResources().getString(ResourceIds.StringRes.J4));
                        finish();
                    }
                    @Override
                    public void onFailure(int code, String error) {
                        ToastUtil.showToast(activity, error);
                    }
                }
        );
    }
}
