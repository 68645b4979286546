/*
 * Runs one of four account flows, chosen by the integer "type" extra: verifying the currently
 * bound phone or email, or binding a new one. initData sets the labels and input type for that
 * mode and finishes on an unknown type. The send-code button validates the typed account, requests
 * a code from UserApi and starts a 60-second countdown. One shared TextWatcher recolours the
 * submit button from both fields, and submit calls one of four UserApi methods that finish the
 * screen on success. The countdown timer is kept in a field so onDestroy can cancel it.
 */
package com.quatatix.smart.core.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.ResponseCallback;
import app.api.UserApi;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.config.AppConfig;
import app.core.R;
import app.utils.InputValidator;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.view.SmartTextView;

/**
 * 更换绑定的手机号或邮箱页面
 */
public class ModifyPhoneOrEmailActivity extends BaseActivity {

    /**
     * Disabled while the countdown runs; its text shows the remaining seconds until onFinish
     * restores the label.
     */
    public SmartTextView sendCodeButton;
    public TextView noticeView;
    public EditText inputView;
    public EditText codeView;
    public SmartTextView submitButton;
    public TextView titleView;
    public TextView accountView;
    public TextView  subtitleView;
    public LinearLayout tipLayout;
    /**
     * Timer from the most recent send, or null before any send and after onDestroy; each new send
     * overwrites it.
     */
    public CountDownTimer countDownTimer;
    /**
     * Account from the "account" extra, shown only in the two "old" modes; methods below declare
     * locals or parameters with the same name that shadow it.
     */
    public String account;
    /**
     * One of the TYPE_* constants; it decides labels, which validator applies and which API submit
     * calls.
     */
    public int type;
    /**
     * Fill colour for the send button and for the submit button once input passes the checks.
     */
    public int themeColor;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_phone_or_email;
    }


    /**
     * Masks only strings that InputValidator.isPhone accepts; the regex keeps the first 3 and last
     * 4 of 11 digits, e.g. "12345678901" becomes "123****8901". Anything else, such as an email,
     * is returned unchanged.
     */
    public final String maskPhone(String phoneNumber) {
        return InputValidator.isPhone(phoneNumber) ?
                phoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") :
                phoneNumber;
    }

    /**
     * Types 2 and 4 count as email; every other value, including 0, is handled as phone by the
     * validators.
     */
    public final boolean isEmailMode() {
        return type == TYPE_NEW_EMAIL || type == TYPE_OLD_EMAIL;
    }





    /**
     * 发送绑定邮箱验证码
     */
    public final void sendEmailCode(String email) {
        // Only the callback outcome is used: failure shows the server message, success shows a
        // fixed "code sent" text, and the Boolean in the response is not read.
        UserApi.sendEmailCode(email, 4, new ResponseCallback<BaseResponse<Boolean>>() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(activity, msg);
            }

            @Override
            public void onSuccess(BaseResponse<Boolean> response) {
                ToastUtil.showToast(activity, getResources().getString(R.string.code_sent));
            }
        });
    }

    /**
     * 发送绑定手机验证码
     */
    public final void sendPhoneCode(String phone) {
        // Same handling as sendEmailCode, but for the mobile-code endpoint.
        UserApi.sendMobileCode(phone, 4, new ResponseCallback<BaseResponse<Boolean>>() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(activity, msg);
            }

            @Override
            public void onSuccess(BaseResponse<Boolean> response) {
                ToastUtil.showToast(activity, getResources().getString(R.string.code_sent));
            }
        });
    }

    /**
     * 验证旧手机
     */
    public final void verifyOldPhone(String account, String code) {
        // Success is decided by the callback alone; the screen finishes after the toast, while on
        // failure it stays open so the user can retry.
        UserApi.replaceMobile(account, code, new ResponseCallback<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> response) {
                ToastUtil.showToast(activity, getResources().getString(R.string.verify_success));
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(activity, msg);
            }
        });
    }

    /**
     * 验证旧邮箱
     */
    public final void verifyOldEmail(String account, String code) {
        // Email counterpart of verifyOldPhone: finishes on success, stays open with the server
        // message on failure.
        UserApi.replaceEmail(account, code, new ResponseCallback<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> response) {
                ToastUtil.showToast(activity, getResources().getString(R.string.verify_success));
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(activity, msg);
            }
        });
    }

    /**
     * 绑定新手机号
     */
    public final void bindPhone(String account, String code) {
        // Finishes on success with a "bound" message; on failure the screen stays and shows the
        // server message.
        UserApi.bindMobile(account, code, new ResponseCallback<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> response) {
                ToastUtil.showToast(activity, getResources().getString(R.string.bind_success));
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(activity, msg);
            }
        });
    }
    /**
     * 绑定新邮箱号
     */
    public final void bindEmail(String account, String code) {
        // Email counterpart of bindPhone, with the same success and failure handling.
        UserApi.bindEmail(account, code, new ResponseCallback<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> response) {
                ToastUtil.showToast(activity, getResources().getString(R.string.bind_success));
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(activity, msg);
            }
        });
    }


    @Override
    public void initViews() {
        // backIcon is a field inherited from BaseActivity.
        backIcon = findViewById(R.id.backIcon);
        sendCodeButton = findViewById(R.id.sendCode);
        noticeView = findViewById(R.id.notice);
        // The view with id "email" holds the phone number too in phone modes.
        inputView = findViewById(R.id.email);
        codeView = findViewById(R.id.code);
        submitButton = findViewById(R.id.verifyButton);
        titleView = findViewById(R.id.title);
        accountView = findViewById(R.id.account);
        subtitleView = findViewById(R.id.subTitle);
        tipLayout = findViewById(R.id.noticeLayout);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // useAppThemeColor is inherited; it picks which of the two AppConfig colour getters
        // supplies the theme colour.
        if(useAppThemeColor) {
            themeColor = AppConfig.getThemeColorInt();
        }else {
            themeColor = AppConfig.getThemeColor();
        }
        sendCodeButton.setSmartBgColor(themeColor);

        // 解析传递的参数
        account = getIntent().getStringExtra("account");
        // A missing extra yields 0, which matches no TYPE_* value and reaches the finish() branch
        // below.
        type = getIntent().getIntExtra("type", 0);



        if(type == TYPE_OLD_PHONE) {
            titleView.setText(R.string.modify_phone_title);
            subtitleView.setText(R.string.modify_phone_subtitle);
            //隐藏中间 4 位
            String phoneStr = maskPhone(account);
            accountView.setText(phoneStr);
            noticeView.setText(R.string.modify_phone_notice);
            inputView.setHint(R.string.input_current_phone_hint);
            // setMaxEms limits the field's width in ems, not how many characters can be typed;
            // length is only enforced through InputValidator.isPhone.
            inputView.setMaxEms(11);
            inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if(type == TYPE_OLD_EMAIL) {
            titleView.setText(R.string.modify_email_title);
            subtitleView.setText(R.string.modify_email_subtitle);
            accountView.setText(account);
            noticeView.setText(R.string.modify_email_notice);
            inputView.setHint(R.string.input_current_email_hint);
            inputView.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if(type == TYPE_NEW_PHONE) {
            // New-account modes hide the subtitle and the tip layout and never fill accountView.
            subtitleView.setVisibility(View.GONE);
            titleView.setText(R.string.bind_new_phone_title);
            tipLayout.setVisibility(View.GONE);
            inputView.setHint(R.string.input_new_phone_hint);
            inputView.setMaxEms(11);
            inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if(type == TYPE_NEW_EMAIL){
            subtitleView.setVisibility(View.GONE);
            titleView.setText(R.string.bind_new_email_title);
            tipLayout.setVisibility(View.GONE);
            inputView.setHint(R.string.input_new_email_hint);
            inputView.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            // Unknown type: the activity closes without configuring any view.
            finish();
        }
    }

    /**
     * 发送验证码，60 秒间隔限制
     */
    public final void sendVerificationCode() {
        // 根据当前环境，获取邮箱或者手机号，在邮箱和手机下，输入框中的类型是不一致的。
        String account = inputView.getText().toString();
        // Each check shows a toast and returns before any request is made or the countdown starts,
        // so bad input leaves the button usable.
        if (!isEmailMode() && !InputValidator.isPhone(account)) {
            ToastUtil.showToast(activity, getResources().getString(R.string.phone_format_error));
            return;
        }

        if (isEmailMode() && !InputValidator.isEmail(account)) {
            ToastUtil.showToast(activity, getResources().getString(R.string.email_format_error));
            return;
        }

        if (isEmailMode()) {
            // 邮箱验证码
            sendEmailCode(account);
        } else {
            // 手机验证码
            sendPhoneCode(account);
        }
        // The countdown starts as soon as the request is issued, whatever the server answers:
        // 60000 ms in 1000 ms steps.
        sendCodeButton.setEnabled(false);
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisLeft) {
                // Integer division truncates, e.g. 42700 ms left shows "42s".
                sendCodeButton.setText((int) (millisLeft / 1000) + "s");
            }

            @Override
            public void onFinish() {
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText(getResources().getString(R.string.get_verification_code));
            }
        }.start();
    }



    @Override
    public void initListeners() {
        // Each accepted click reruns sendVerificationCode, which re-reads the current input.
        sendCodeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                sendVerificationCode();
            }
        });

        // One watcher is attached to both fields, so typing in either one re-evaluates the submit
        // button from both fields' current text.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads inputView directly instead of the editable argument, because the change
                // may have come from codeView.
                String email = inputView.getText().toString();
                if (isEmailMode()) {
                    if (!InputValidator.isEmail(email)) {
                        submitButton.setTextColor(getResources().getColor(R.color.button_text_disabled));
                        submitButton.setSmartBgColor(getResources().getColor(R.color.button_bg_disabled));
                        return;
                    }
                } else {
                    if (!InputValidator.isPhone(email)) {
                        submitButton.setTextColor(getResources().getColor(R.color.button_text_disabled));
                        submitButton.setSmartBgColor(getResources().getColor(R.color.button_bg_disabled));
                        return;
                    }
                }

                String code = codeView.getText().toString();
                // The code must be exactly 4 characters, e.g. "123" keeps the disabled colours and
                // "1234" with a valid account switches to themeColor.
                if (code == null || code.length() != 4) {
                    submitButton.setTextColor(getResources().getColor(R.color.button_text_disabled));
                    submitButton.setSmartBgColor(getResources().getColor(R.color.button_bg_disabled));
                    return;
                }
                submitButton.setTextColor(getResources().getColor(R.color.button_text_enabled));
                submitButton.setSmartBgColor(themeColor);
            }
        };
        inputView.addTextChangedListener(textWatcher);
        codeView.addTextChangedListener(textWatcher);
        // Submit does not re-run the format or length checks; the colours set by the watcher are
        // visual only, and the raw texts go to whichever call matches type.
        submitButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                String account = inputView.getText().toString();
                String code = codeView.getText().toString();
                if(type == TYPE_NEW_PHONE) {
                    bindPhone(account, code);
                } else if(type == TYPE_NEW_EMAIL) {
                    bindEmail(account, code);
                } else if(type == TYPE_OLD_PHONE) {
                    verifyOldPhone(account, code);
                } else if(type == TYPE_OLD_EMAIL) {
                    verifyOldEmail(account, code);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放定时器，避免内存泄漏
        if (countDownTimer != null) {
            // Cancelling stops later onTick or onFinish calls from touching this screen's views
            // after it is destroyed.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Values read from the "type" extra in initData and compared again in the submit listener;
     * they are public static and not final.
     */
    public static int TYPE_OLD_PHONE = 1;
    public static int TYPE_OLD_EMAIL = 2;
    public static int TYPE_NEW_PHONE = 3;
    public static int TYPE_NEW_EMAIL = 4;
}
