/*
 * Runs an email-and-password registration screen through three hooks: initViews binds the widgets,
 * initData styles them and decides whether the phone-registration link shows, and initListeners
 * wires taps and text edits. The other hooks dereference the fields that initViews fills, so it
 * has to run first. Edits in either input re-run updateSubmitButton, which enables submission only
 * when both fields hold text. A submit tap goes through register. It checks the inherited agreed
 * flag that toggleAgreement flips, then the email format, then calls UserApi. A successful result
 * is handed to the login service.
 */
package com.quatatix.smart.core.ui.register;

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

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.constant.LoginMode;
import com.quatatix.smart.core.databean.LoginBean;
import com.quatatix.smart.core.view.SmartTextView;

import app.api.ResponseCallback;
import app.api.UserApi;
import app.callback.DebouncedClickListener;
import app.common.ui.ActivityHelper;
import app.common.ui.GlideImageLoader;
import app.config.AppConfig;
import app.config.Navigator;
import app.config.ServiceHolder;
import app.core.ResourceIds;
import app.home.HomeActivity;
import app.utils.InputValidator;
import app.utils.ToastUtil;

/**
 * 邮箱注册页面
 */
public class EmailRegister1Activity extends HomeActivity {

    /**
     * Widget references filled by initViews; until that hook runs they are null, and every later
     * method dereferences them.
     */
    public ImageView logoImage;
    public EditText emailInput;
    public EditText passwordInput;
    public TextView termsLink;
    public TextView switchLoginLink;
    public ImageView agreementIcon;
    public SmartTextView submitButton;
    public ImageView passwordToggle;
    /**
     * Whether the password is shown in clear; a boolean field starts false, matching the masked
     * field, so the first toggle tap reveals the text.
     */
    public boolean passwordVisible;

    @Override
    public void initViews() {
        termsLink = findViewById(ResourceIds.IdRes.termsLink);
        logoImage = findViewById(ResourceIds.IdRes.logoImage);
        emailInput = findViewById(ResourceIds.IdRes.emailInput);
        passwordInput = findViewById(ResourceIds.IdRes.passwordInput);
        switchLoginLink = findViewById(ResourceIds.IdRes.switchLoginLink);
        agreementIcon = findViewById(ResourceIds.IdRes.agreementIcon);
        submitButton = findViewById(ResourceIds.IdRes.submitButton);
        passwordToggle = findViewById(ResourceIds.IdRes.passwordToggle);

        // Forces the default typeface on the password field so its font matches the email field
        // rather than whatever the layout or input type would choose.
        passwordInput.setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Glide loads the logo resource chosen by ActivityHelper into logoImage.
        GlideImageLoader.loadResourceImage(this, ActivityHelper.getLogoResId(), logoImage, -1);

        termsLink.setTextColor(AppConfig.getThemeColorInt());

        // The link to phone registration is only offered when both modes are allowed; for PHONE or
        // EMAIL alone it is set to GONE, so it takes no space in the layout.
        if (getLoginMode() == LoginMode.PHONE_AND_EMAIL) {
            switchLoginLink.setVisibility(View.VISIBLE);
            switchLoginLink.setTextColor(AppConfig.getThemeColorInt());
        } else {
            switchLoginLink.setVisibility(View.GONE);
        }

        setupAgreementText();
        // Called once here so the button starts disabled and half transparent while both fields
        // are empty; after this the shared text watcher keeps it current.
        updateSubmitButton();

        addLoginIcons();
    }

    @Override
    public void initListeners() {
        termsLink.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A tap on termsLink opens the login screen through Navigator, and this screen is
                // left on the back stack.
                Navigator.openLogin(activity);
            }
        });

        switchLoginLink.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Navigator.openPhoneRegister(activity);
                // finish() removes this screen, so backing out of phone registration does not
                // return here.
                finish();
            }
        });

        passwordToggle.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Each tap flips the flag and applies the matching icon and transformation:
                // HideReturnsTransformationMethod shows the characters,
                // PasswordTransformationMethod masks them.
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    passwordToggle.setImageResource(ResourceIds.DrawableRes.passwordShown);
                    // Swapping the transformation method re-sets the displayed text and can move
                    // the caret, so both branches put it back at the text length.
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // 移动光标到末尾
                    passwordInput.setSelection(passwordInput.getText().toString().length());
                } else {
                    passwordToggle.setImageResource(ResourceIds.DrawableRes.passwordHidden);
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // 移动光标到末尾
                    passwordInput.setSelection(passwordInput.getText().toString().length());
                }
            }
        });

        // A single watcher serves both inputs; only afterTextChanged acts, re-evaluating the
        // button after every edit in either field.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        };

        emailInput.addTextChangedListener(textWatcher);
        passwordInput.addTextChangedListener(textWatcher);

        submitButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                register();
            }
        });

        agreementIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                toggleAgreement();
            }
        });

    }

    public final void register() {
        // Checks run in this order: agreement, then email format, then the network call; each
        // failure shows a toast and returns before anything is sent. The password gets no local
        // check beyond the non-empty rule that enables the button.
        if (!agreed) {
            ToastUtil.showToast(this, getResources().getString(ResourceIds.StringRes.agreementRequired));
            return;
        }
        String email = emailInput.getText().toString();

        if (!InputValidator.isEmail(email)) {
            ToastUtil.showToast(activity, getResources().getString(ResourceIds.StringRes.invalidEmail));
            return;
        }

        // On success the returned LoginBean goes to the login service; a response whose data is
        // null does nothing, with no toast. On failure only the server's error text is shown and
        // the numeric code is dropped.
        UserApi.registerWithEmail(email, passwordInput.getText().toString(), new ResponseCallback<BaseResponse<LoginBean>>() {
            @Override
            public void onSuccess(BaseResponse<LoginBean> result) {
                LoginBean data = result.getData();
                if (data != null) {
                    ServiceHolder.getService().onLogin(activity, data);
                }
            }

            @Override
            public void onFailure(int code, String error) {
                ToastUtil.showToast(activity, error);
            }
        });
    }

    /**
     * Maps the configured type string: null gives PHONE_AND_EMAIL, "1" gives PHONE, "2" gives
     * EMAIL, and any other value, such as "3", falls through to PHONE_AND_EMAIL.
     */
    public final LoginMode getLoginMode() {
        String loginType = AppConfig.getLoginType();
        if (loginType == null) {
            return LoginMode.PHONE_AND_EMAIL;
        } else if (loginType.equals("1")) {
            return LoginMode.PHONE;
        } else if (loginType.equals("2")) {
            return LoginMode.EMAIL;
        }
        return LoginMode.PHONE_AND_EMAIL;
    }

    public final void toggleAgreement() {
        // Flips the agreed flag that register reads; the checked icon is tinted with the theme
        // colour, while the unchecked one keeps its own colours.
        agreed = !agreed;
        if (agreed) {
            agreementIcon.setImageResource(ResourceIds.DrawableRes.agreementChecked);
            agreementIcon.getDrawable().setTint(AppConfig.getThemeColorInt());
        } else {
            agreementIcon.setImageResource(ResourceIds.DrawableRes.agreementUnchecked);
        }
    }

    public final void updateSubmitButton() {
        String email = emailInput.getText().toString();
        // The local named phone holds the password field's text.
        String phone = passwordInput.getText().toString();

        submitButton.setSmartBgColor(AppConfig.getThemeColorInt());
        submitButton.setTextColor(getResources().getColor(ResourceIds.ColorIds.buttonText));

        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(phone)) {
            submitButton.setAlpha(0.5f);
            submitButton.setEnabled(false);
        } else {
            submitButton.setAlpha(1.0f);
            submitButton.setEnabled(true);
        }
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id looked up in initViews; a missing one leaves that field
        // null and initData fails on it.
        return ResourceIds.LayoutRes.activityEmailRegister1;
    }
}
