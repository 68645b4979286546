/*
 * Runs a phone-number sign-up screen. It binds the views, themes them and wires listeners that
 * request an SMS code, enable submit only when three fields are filled, and send the registration.
 * initViews fills the view fields that initData and initListeners dereference, so it must run
 * before both. The shared text watcher and the agreement toggle update state that the submit click
 * reads: the button's enabled state and the inherited agreed flag. A successful registration that
 * returns data hands the LoginBean to the service's onLogin; failures are only shown as a toast.
 */
package com.quatatix.smart.core.ui.register;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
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

public class PhoneRegister1Activity extends HomeActivity
{

    public TextView termsView;

    public ImageView logoView;

    public TextView skipView;

    public ImageView agreeCheckBox;

    public TextView sendCodeButton;

    public EditText phoneInput;

    public EditText codeInput;

    public EditText passwordInput;

    public SmartTextView submitButton;

    public ImageView passwordToggle;

    /**
     * False until the first toggle click; each click flips it, and the icon and masking follow the
     * new value.
     */
    public boolean passwordVisible;
    /**
     * Holds the most recent resend countdown so onDestroy can cancel it; null before the first
     * valid send-code click and again after destroy.
     */
    public CountDownTimer countDownTimer;

    @Override
    public void initData(Bundle savedInstanceState)
    {
        // Loads the logo resource id from ActivityHelper into logoView through Glide.
        GlideImageLoader.loadResourceImage(this, ActivityHelper.getLogoResourceId(), logoView, -1);

        termsView.setTextColor(AppConfig.getThemeColorInt());
        sendCodeButton.setTextColor(AppConfig.getThemeColorInt());

        LoginMode loginMode = getLoginMode();

        // The skip link is shown only when both phone and email sign-up are allowed; for type "1"
        // or "2" it is removed from the layout with GONE.
        if (loginMode == LoginMode.PHONE_AND_EMAIL)
        {
            skipView.setVisibility(View.VISIBLE);
            skipView.setTextColor(AppConfig.getThemeColorInt());
        }
        else
        {
            skipView.setVisibility(View.GONE);
        }

        // Set initial button state
        updateSubmitState();

        addLoginIcons();

        setupAgreementText();
    }

    @Override
    public void initListeners()
    {
        passwordToggle.setOnClickListener(new DebouncedClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {
                // Flip first, then apply the matching icon and transformation, so the icon always
                // shows the state the field is now in.
                passwordVisible = !passwordVisible;
                if (passwordVisible)
                {
                    passwordToggle.setImageResource(R.drawable.ic_password_visible);
                    // HideReturnsTransformationMethod shows the characters as typed;
                    // PasswordTransformationMethod masks them.
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Puts the cursor after the last character so further typing appends to the
                    // end.
                    passwordInput.setSelection(passwordInput.getText().toString().length());
                }
                else
                {
                    passwordToggle.setImageResource(R.drawable.ic_password_hidden);
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordInput.setSelection(passwordInput.getText().toString().length());
                }
            }
        });

        termsView.setOnClickListener(new DebouncedClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {
                // The terms link opens the login screen through Navigator.
                Navigator.openLogin(activity);
            }
        });

        // Skip button click listener
        skipView.setOnClickListener(new DebouncedClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {
                // Opens the email sign-up screen and finishes this one, so back does not return
                // here.
                Navigator.openEmailRegister(activity);
                finish();
            }
        });

        // Text change listener for input validation
        TextWatcher textWatcher = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // One watcher is shared by all three fields, so any edit recomputes the submit
                // state from all three texts, not just the one that changed.
                updateSubmitState();
            }
        };

        phoneInput.addTextChangedListener(textWatcher);
        codeInput.addTextChangedListener(textWatcher);
        passwordInput.addTextChangedListener(textWatcher);

        // Send code button click listener
        sendCodeButton.setOnClickListener(new DebouncedClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {
                String phone = phoneInput.getText().toString();
                // An invalid number shows a toast, and neither the request nor the countdown
                // starts.
                if (!InputValidator.isPhone(phone))
                {
                    ToastUtil.showToast(activity, getResources().getString(R.string.sm_phone_format_error));
                    return;
                }

                // The request is asynchronous, so the countdown starts at once whatever the server
                // answers; a failed send still locks the button for the full minute.
                requestVerifyCode(phone);

                // Start countdown
                sendCodeButton.setEnabled(false);
                // 60,000 ms in total with a tick every 1,000 ms; onTick shows whole seconds by
                // integer division, e.g. 42,700 ms left reads "42s".
                countDownTimer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished)
                    {
                        sendCodeButton.setText((millisUntilFinished / 1000) + "s");
                    }

                    @Override
                    public void onFinish()
                    {
                        // Restores the original label and re-enables the button so another code
                        // can be requested.
                        sendCodeButton.setText(getResources().getString(R.string.sm_get_code));
                        sendCodeButton.setEnabled(true);
                    }
                };
                countDownTimer.start();
            }
        });

        // Agreement checkbox click listener
        agreeCheckBox.setOnClickListener(new DebouncedClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {
                toggleAgreement();
            }
        });

        // Submit button click listener
        submitButton.setOnClickListener(new DebouncedClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {
                // Checks run in order: agreement, then phone format. Code and password are known
                // only to be non-empty, because the button stays disabled otherwise.
                if (!agreed)
                {
                    ToastUtil.showToast(activity, getResources().getString(R.string.sm_agree_terms_tip));
                    return;
                }

                String phone = phoneInput.getText().toString();
                if (!InputValidator.isPhone(phone))
                {
                    ToastUtil.showToast(activity, getResources().getString(R.string.sm_phone_format_error));
                    return;
                }

                String code = codeInput.getText().toString();
                String password = passwordInput.getText().toString();

                register(phone, code, password);
            }
        });
    }

    public final LoginMode getLoginMode()
    {
        // Maps the configured type: "1" gives PHONE, "2" gives EMAIL, and null or any other value,
        // such as "3", gives PHONE_AND_EMAIL.
        String loginType = AppConfig.getLoginType();
        if (loginType == null)
        {
            return LoginMode.PHONE_AND_EMAIL;
        }

        if (loginType.equals("1"))
        {
            return LoginMode.PHONE;
        }
        else if (loginType.equals("2"))
        {
            return LoginMode.EMAIL;
        }
        else
        {
            return LoginMode.PHONE_AND_EMAIL;
        }
    }

    @Override
    public void initViews()
    {

        termsView = findViewById(R.id.agree_terms_tv);
        logoView = findViewById(R.id.logo_iv);
        skipView = findViewById(R.id.skip_tv);
        agreeCheckBox = findViewById(R.id.agree_cb);
        sendCodeButton = findViewById(R.id.send_code_btn);
        phoneInput = findViewById(R.id.phoneEt);
        codeInput = findViewById(R.id.verifyCodeEt);
        passwordInput = findViewById(R.id.passwordEt);
        submitButton = findViewById(R.id.submit_btn);
        passwordToggle = findViewById(R.id.pwdSetting);

        // Forces the default typeface on the password field, whatever the layout would otherwise
        // give it.
        passwordInput.setTypeface(Typeface.DEFAULT);

    }

    @Override
    public int getLayoutId()
    {
        // This screen's layout; the view ids looked up in initViews must exist in it.
        return R.layout.sm_act_rss1_ui2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null)
        {
            // Cancelling stops further onTick and onFinish calls, which would otherwise touch the
            // views of a destroyed screen.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public final void toggleAgreement() {
        // Flips the inherited agreed flag that the submit click checks; only the on image gets the
        // theme tint.
        agreed = !agreed;
        if (agreed)
        {
            agreeCheckBox.setImageResource(R.drawable.sm_get_code_btn_bg_on);
            tintDrawable(agreeCheckBox, AppConfig.getThemeColorInt());
        }
        else
        {
            agreeCheckBox.setImageResource(R.drawable.sm_get_code_btn_bg_off);
        }
    }

    public final void updateSubmitState()
    {
        String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();
        String password = passwordInput.getText().toString();

        // The colours are set again on every call: the theme background and white text in both
        // states, with the disabled state shown only by 0.5 alpha.
        submitButton.setSmartBgColor(AppConfig.getThemeColorInt());
        submitButton.setTextColor(getResources().getColor(R.color.sm_text_white));

        // TextUtils.isEmpty tests only for null or zero length, so a field holding a single space
        // counts as filled.
        boolean canSubmit = !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(password);

        if (canSubmit)
        {
            submitButton.setEnabled(true);
            submitButton.setAlpha(1.0f);
        }
        else
        {
            submitButton.setAlpha(0.5f);
            submitButton.setEnabled(false);
        }
    }

    public final void requestVerifyCode(String phone)
    {
        // Sends the number with a fixed second argument of 1; on failure the server's message is
        // shown, and on success a fixed code-sent string.
        UserApi.sendMobileCode(phone, 1, new ResponseCallback<BaseResponse<Boolean>>()
        {

            @Override
            public void onFailure(int code, String message)
            {
                ToastUtil.showToast(activity, message);
            }

            @Override
            public void onSuccess(BaseResponse<Boolean> response)
            {
                ToastUtil.showToast(activity, getResources().getString(R.string.sm_code_sent));
            }

        });
    }

    public final void register(String phone, String code, String password)
    {
        UserApi.registerWithMobile(phone, code, password, new ResponseCallback<BaseResponse<LoginBean>>()
        {

            @Override
            public void onFailure(int code, String message)
            {
                ToastUtil.showToast(activity, message);
            }

            @Override
            public void onSuccess(BaseResponse<LoginBean> response)
            {

                // Only a non-null LoginBean reaches onLogin; a success without data leaves the
                // user on this screen with no message.
                LoginBean data = response.getData();
                if (data != null)
                {
                    ServiceHolder.getService().onLogin(activity, data);
                }

            }

        });
    }
}
