/*
 * Runs a phone-number sign-up screen with a logo bitmap, a resend-code countdown, an agreement
 * toggle and a registration call. initViews binds the view fields that initData and initListeners
 * then use, so it has to run first. The shared text watcher keeps the submit button enabled and
 * coloured only while phone, code and password are all non-empty. The submit click checks the
 * inherited agreed flag and the phone format before calling register, and a successful response
 * that carries data is handed to the service's onLogin.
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

public class PhoneRegisterActivity extends HomeActivity {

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
     * Holds the latest countdown so onDestroy can cancel it; null before the first valid send-code
     * click and again after destroy.
     */
    public CountDownTimer countDownTimer;

    @Override
    public void initData(Bundle savedInstanceState)
    {
        // Shows the bitmap that ActivityHelper supplies, not a resource loaded through Glide.
        logoView.setImageBitmap(ActivityHelper.getLogoBitmap());

        // Set theme color
        termsView.setTextColor(AppConfig.getThemeColorInt());
        sendCodeButton.setTextColor(AppConfig.getThemeColorInt());

        LoginMode loginMode = getLoginMode();

        // The skip link is visible only for PHONE_AND_EMAIL; for the single-mode types it is GONE
        // and takes no space.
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
        // Password visibility toggle
        passwordToggle.setOnClickListener(new DebouncedClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {
                // Flip first, then apply the matching icon and transformation, so the icon and the
                // masking always agree.
                passwordVisible = !passwordVisible;
                if (passwordVisible)
                {
                    passwordToggle.setImageResource(R.drawable.ic_password_visible);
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
                Navigator.openEmailRegister(activity);
                // Opens the email sign-up screen and finishes this one, so back does not return
                // here.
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
                // The same watcher serves all three fields, so any edit recomputes the button from
                // all three texts.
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
                // A badly formatted number shows a toast and returns before any request or
                // countdown starts.
                if (!InputValidator.isPhone(phone))
                {
                    ToastUtil.showToast(activity, getResources().getString(R.string.sm_phone_format_error));
                    return;
                }

                // The call is asynchronous, so the countdown below starts whether or not the send
                // succeeds; a failure still disables the button for 60 seconds.
                requestVerifyCode(phone);

                // Start countdown
                sendCodeButton.setEnabled(false);
                // Counts 60,000 ms in 1,000 ms steps; the label is whole seconds by integer
                // division, e.g. 7,900 ms left reads "7s".
                countDownTimer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished)
                    {
                        sendCodeButton.setText((millisUntilFinished / 1000) + "s");
                    }

                    @Override
                    public void onFinish()
                    {
                        // Restores the request label and re-enables the button once the minute is
                        // over.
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
                // Agreement is checked before the phone format; code and password are only known
                // to be non-empty, because the button stays disabled otherwise.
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
        // "1" maps to PHONE, "2" to EMAIL, and null or any other string, such as "0", to
        // PHONE_AND_EMAIL.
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
        // This screen's layout; every id looked up in initViews must exist in it.
        return R.layout.sm_act_rss_ui2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null)
        {
            // Stops pending ticks so the timer callbacks do not update views after the screen is
            // destroyed.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public final void toggleAgreement() {
        // Flips the inherited agreed flag that the submit click checks; the on image is tinted
        // with the theme colour, the off image keeps its own colours.
        agreed = !agreed;
        if (agreed)
        {
            agreeCheckBox.setImageResource(R.drawable.sm_get_code_btn_bg_on);
            tintDrawable(agreeCheckBox, AppConfig.getThemeColorInt());
        } else
        {
            agreeCheckBox.setImageResource(R.drawable.sm_get_code_btn_bg_off);
        }
    }

    public final void updateSubmitState()
    {
        String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();
        String password = passwordInput.getText().toString();

        // TextUtils.isEmpty treats only null or zero-length text as empty, so a single space
        // counts as filled.
        boolean canSubmit = !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(password);

        if (canSubmit)
        {
            // Enabled state uses the theme background with white text; the disabled branch swaps
            // to the disabled-button background and auxiliary text colour instead of changing
            // alpha.
            submitButton.setSmartBgColor(AppConfig.getThemeColorInt());
            submitButton.setTextColor(getResources().getColor(R.color.sm_text_white));
            submitButton.setEnabled(true);
        }
        else
        {
            submitButton.setSmartBgColor(getResources().getColor(R.color.sm_btn_bg_unenable));
            submitButton.setTextColor(getResources().getColor(R.color.sm_text_auxiliary_text));
            submitButton.setEnabled(false);
        }
    }

    public final void requestVerifyCode(String phone)
    {
        // Sends the number with a fixed second argument of 1; failure shows the server's message
        // and success a fixed code-sent string.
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

                // Only a non-null LoginBean is passed to onLogin; a success without data does
                // nothing visible.
                LoginBean data = response.getData();
                if (data != null)
                {
                    ServiceHolder.getService().onLogin(activity, data);
                }

            }

        });
    }
}
