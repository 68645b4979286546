/*
 * Shows the account settings screen. It binds the row views, shows or hides the WeChat, Facebook,
 * email and phone rows according to AppConfig, and wires each row to a password, email, phone,
 * logout or close-account action. Account state comes from UserApi.getUserInfo on each onResume.
 * The returned bean fills the email and phone text and the wechatBound and facebookBound flags,
 * which the switch listeners read to choose between bind and unbind. A Facebook login result
 * arrives in onActivityResult, goes through callbackManager to the callback set up in
 * registerFacebookCallback, and ends in bindFacebook. initViews must run before initData and
 * initListeners, since both use the views it looks up.
 */
package com.quatatix.smart.core.ui.set;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import app.api.ResponseCallback;
import app.api.UserApi;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.common.ui.WeChatShare;
import app.config.AppConfig;
import lib.R;
import app.dialog2.ConfirmDialog2;
import app.utils.DensityUtils;
import app.utils.LogUtil;
import app.utils.ToastUtil;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.UserInfoBean;
import com.quatatix.smart.core.ui.ModifyPhoneOrEmailActivity;
import com.quatatix.smart.core.ui.login.ModifyPasswordActivity;
import com.quatatix.smart.core.view.SmartSwitchView;

import data.SmartConfig;

import java.util.Arrays;

public class SmartAccountSetActivity extends BaseActivity {

    /**
     * The rows and text views below are looked up in initViews. wechatRow and facebookRow are only
     * made visible in initData when the matching login method is enabled.
     */
    public RelativeLayout wechatRow;
    public RelativeLayout facebookRow;
    public RelativeLayout emailRow;
    public RelativeLayout phoneRow;
    public TextView logoutRow;
    public TextView bindingSection;
    public TextView emailText;
    public TextView phoneText;
    /**
     * Created only in registerFacebookCallback, so it stays null when Facebook login is disabled;
     * onActivityResult checks for that before forwarding.
     */
    public CallbackManager callbackManager;
    /**
     * Holds the last bean from loadUserInfo and is null until a fetch returns data. While it is
     * null, the email and phone row clicks start a fetch instead of opening a screen.
     */
    public UserInfoBean userInfo;
    /**
     * The bound flags mirror the server's state and decide, in the switch listeners, whether a
     * toggle means bind or unbind. They are set from loadUserInfo and by the bind and unbind
     * callbacks.
     */
    public boolean wechatBound;
    public boolean facebookBound;
    /**
     * Registered in initData; its result callback may close this screen after an account is
     * closed.
     */
    public ActivityResultLauncher<Intent> closeAccountLauncher;
    /**
     * Created in initData only when the matching login method is enabled, otherwise null;
     * loadUserInfo checks for null before touching them.
     */
    public SmartSwitchView wechatSwitch;
    public SmartSwitchView facebookSwitch;
    /**
     * Checked background colour for both switches, chosen once in initData and reapplied on each
     * refresh.
     */
    public int switchColor;
    public View noMethodView;
    public RelativeLayout passwordRow;
    public RelativeLayout closeAccountRow;

    @Override
    public void initViews() {
        backIcon = findViewById(R.id.iv_back);
        wechatRow = findViewById(R.id.rl_wechat);
        facebookRow = findViewById(R.id.rl_facebook);
        emailRow = findViewById(R.id.rl_email);
        phoneRow = findViewById(R.id.rl_phone);
        logoutRow = findViewById(R.id.tv_logout);
        bindingSection = findViewById(R.id.tv_binding_section);
        emailText = findViewById(R.id.tv_email);
        phoneText = findViewById(R.id.tv_phone);
        passwordRow = findViewById(R.id.rl_password);
        closeAccountRow = findViewById(R.id.rl_close_account);
        noMethodView = findViewById(R.id.view_no_binding_method);
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_smart_account_set;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // useAppThemeColor comes from BaseActivity and is also passed on as isAppThemeColor to
        // each screen this one starts.
        if (useAppThemeColor) {
            switchColor = AppConfig.getThemeColorInt();
        } else {
            switchColor = AppConfig.getThemeColor();
        }

        // AndroidX requires launchers to be registered before the activity is started, so
        // registration happens here rather than in the close-account click handler.
        closeAccountLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Finishes only when the close-account screen returns RESULT_OK and the stored
                // login has been cleared. A cancelled flow, or an OK result with the login still
                // present, keeps this screen open.
                if (result.getResultCode() == RESULT_OK) {
                    if (SmartConfig.getLogin() == null) {
                        finish();
                    }
                }
            }
        });

        // WeChat 绑定
        if (AppConfig.isWeChatLoginEnabled()) {
            wechatRow.setVisibility(View.VISIBLE);
            // The switch is built in code and added to the row at 50 by 30 dp, 20 dp from the
            // right edge, centred vertically.
            wechatSwitch = new SmartSwitchView(this);
            wechatSwitch.setCheckBgColor(switchColor);
            wechatSwitch.setUnCheckBgColor(getResources().getColor(R.color.switch_uncheck_bg));
            wechatSwitch.setCheckColor(Color.WHITE);
            wechatSwitch.setUnCheckColor(Color.WHITE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    DensityUtils.dpToPx(this, 50.0F),
                    DensityUtils.dpToPx(this, 30.0F)
            );
            params.rightMargin = DensityUtils.dpToPx(this, 20.0F);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            wechatRow.addView(wechatSwitch, params);
            wechatSwitch.setOnChangeCheckListener(new SmartSwitchView.OnChangeCheckListener() {
                @Override
                public void onCheckChanged(boolean isCheck) {
                    // The new check value is ignored and wechatBound decides: a tap while bound
                    // asks the server to unbind, and a tap while unbound sends a bind request.
                    if (wechatBound) {
                        unbindWechat();
                    } else {
                        // Only a bind request is sent here. wechatBound and the switch catch up on
                        // the next loadUserInfo, which runs in onResume.
                        loginWechat();
                    }
                }
            });
        }

        // Facebook 绑定
        if (AppConfig.isFaceBookLoginEnabled()) {
            // Registered before the switch exists, so a login started by the switch already has a
            // callback to report to.
            registerFacebookCallback();
            facebookRow.setVisibility(View.VISIBLE);
            facebookSwitch = new SmartSwitchView(this);
            facebookSwitch.setCheckBgColor(switchColor);
            facebookSwitch.setUnCheckBgColor(getResources().getColor(R.color.switch_uncheck_bg));
            facebookSwitch.setCheckColor(Color.WHITE);
            facebookSwitch.setUnCheckColor(Color.WHITE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    DensityUtils.dpToPx(this, 50.0F),
                    DensityUtils.dpToPx(this, 30.0F)
            );
            params.rightMargin = DensityUtils.dpToPx(this, 20.0F);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            facebookRow.addView(facebookSwitch, params);
            facebookSwitch.setOnChangeCheckListener(new SmartSwitchView.OnChangeCheckListener() {
                @Override
                public void onCheckChanged(boolean isCheck) {
                    // As with WeChat, facebookBound rather than the switch value decides between
                    // unbinding and starting a Facebook login.
                    if (facebookBound) {
                        unbindFacebook();
                    } else {
                        loginFacebook();
                    }
                }
            });
        }

        // With neither method enabled, the binding header is hidden and the placeholder view is
        // shown instead.
        if (!AppConfig.isWeChatLoginEnabled() && !AppConfig.isFaceBookLoginEnabled()) {
            bindingSection.setVisibility(View.GONE);
            noMethodView.setVisibility(View.VISIBLE);
        } else {
            bindingSection.setVisibility(View.VISIBLE);
        }

        // loginType chooses which rows show: "1" shows only phone, "2" only email, and null or any
        // other value shows both.
        String loginType = AppConfig.getLoginType();
        if (loginType == null) {
            emailRow.setVisibility(View.VISIBLE);
            phoneRow.setVisibility(View.VISIBLE);
        } else if (loginType.equals("1")) {
            emailRow.setVisibility(View.GONE);
            phoneRow.setVisibility(View.VISIBLE);
        } else if (loginType.equals("2")) {
            emailRow.setVisibility(View.VISIBLE);
            phoneRow.setVisibility(View.GONE);
        } else {
            emailRow.setVisibility(View.VISIBLE);
            phoneRow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListeners() {
        passwordRow.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(activity, ModifyPasswordActivity.class);
                intent.putExtra("isAppThemeColor", useAppThemeColor);
                startActivity(intent);
            }
        });

        logoutRow.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Logout clears the global state in SmartConfig and closes this screen only after
                // the user confirms; cancel just dismisses the dialog.
                ConfirmDialog2 dialog = new ConfirmDialog2(activity) {
                    @Override
                    public void onConfirm() {
                        dismiss();
                        SmartConfig.clearGlobal();
                        finish();
                    }
                    
                    @Override
                    public void onCancel() {
                        dismiss();
                    }
                };
                dialog.messageView.setText(getResources().getString(R.string.logout_confirm_message));
                dialog.subtitleView.setText(getResources().getString(R.string.logout_confirm_subtitle));
                dialog.show();
            }
        });

        closeAccountRow.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Launched through closeAccountLauncher so that its result reaches the callback
                // registered in initData.
                Intent closeIntent = new Intent(activity, CloseAccountActivity.class);
                closeIntent.putExtra("isAppThemeColor", useAppThemeColor);
                closeAccountLauncher.launch(closeIntent);
            }
        });

        emailRow.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // With no bean yet there is nothing to read, so this tap only starts a fetch and
                // the user has to tap again.
                if (userInfo == null) {
                    loadUserInfo();
                    return;
                }
                String email = userInfo.getEmail();
                Intent emailIntent = new Intent(activity, ModifyPhoneOrEmailActivity.class);
                emailIntent.putExtra("isAppThemeColor", useAppThemeColor);
                // A stored email opens the change flow as TYPE_OLD_EMAIL with the current address
                // as the account extra. An empty or null email opens TYPE_NEW_EMAIL with no
                // account extra.
                if (!TextUtils.isEmpty(email)) {
                    emailIntent.putExtra("account", email);
                    emailIntent.putExtra("type", ModifyPhoneOrEmailActivity.TYPE_OLD_EMAIL);
                } else {
                    emailIntent.putExtra("type", ModifyPhoneOrEmailActivity.TYPE_NEW_EMAIL);
                }
                startActivity(emailIntent);
            }
        });

        phoneRow.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (userInfo == null) {
                    loadUserInfo();
                    return;
                }
                // Same split as the email row: a stored number gives TYPE_OLD_PHONE plus the
                // account extra, an empty one gives TYPE_NEW_PHONE.
                String phone = userInfo.getPhoneNumber();
                Intent phoneIntent = new Intent(activity, ModifyPhoneOrEmailActivity.class);
                phoneIntent.putExtra("isAppThemeColor", useAppThemeColor);
                if (!TextUtils.isEmpty(phone)) {
                    phoneIntent.putExtra("account", phone);
                    phoneIntent.putExtra("type", ModifyPhoneOrEmailActivity.TYPE_OLD_PHONE);
                } else {
                    phoneIntent.putExtra("type", ModifyPhoneOrEmailActivity.TYPE_NEW_PHONE);
                }
                startActivity(phoneIntent);
            }
        });
    }

    /**
     * Creates callbackManager and registers a login callback with the shared LoginManager. A
     * successful login passes the access token string to bindFacebook.
     */
    public final void registerFacebookCallback() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                String token = loginResult.getAccessToken().getToken();
                bindFacebook(token);
            }

            @Override
            public void onCancel() {
                LogUtil.logError("facebook登录取消");
                // Cancel and error both set the switch back to facebookBound, undoing the toggle
                // that started the login.
                facebookSwitch.setCheck(facebookBound);
            }

            @Override
            public void onError(FacebookException exception) {
                LogUtil.logError("facebook错误");
                facebookSwitch.setCheck(facebookBound);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so changes made in the email, phone or WeChat bind flows show
        // up when the user returns.
        loadUserInfo();
    }

    public final void loadUserInfo() {
        UserApi.getUserInfo(new ResponseCallback<BaseResponse<UserInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<UserInfoBean> data) {
                userInfo = data.getData();
                // A null bean leaves the texts and switches as they were, though userInfo itself
                // becomes null.
                if (userInfo != null) {
                    if (!TextUtils.isEmpty(userInfo.getEmail())) {
                        emailText.setText(userInfo.getEmail());
                    } else {
                        emailText.setText(getString(R.string.email_unbound));
                    }
                    if (!TextUtils.isEmpty(userInfo.getPhoneNumber())) {
                        phoneText.setText(userInfo.getPhoneNumber());
                    } else {
                        phoneText.setText(getString(R.string.phone_unbound));
                    }
                    // Each switch is refreshed only if it was created, and its bound flag is
                    // updated together with its check state.
                    if (wechatSwitch != null) {
                        wechatBound = userInfo.isBindWechat();
                        wechatSwitch.setCheckBgColor(switchColor);
                        wechatSwitch.setCheck(userInfo.isBindWechat());
                    }
                    if (facebookSwitch != null) {
                        facebookBound = userInfo.isBindFacebook();
                        facebookSwitch.setCheckBgColor(switchColor);
                        facebookSwitch.setCheck(userInfo.isBindFacebook());
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure, userInfo keeps its previous value and only the server message is
                // shown.
                ToastUtil.showToast(activity, msg);
            }
        });
    }

    public final void loginWechat() {
        WeChatShare.sendBindRequest();
    }

    public final void loginFacebook() {
        // Asks only for public_profile. The outcome reaches the callback from
        // registerFacebookCallback through onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
    }

    public final void bindFacebook(String token) {
        UserApi.bindFacebook(token, new ResponseCallback<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> data) {
                // Any success response marks the account bound; on failure the flag and switch
                // return to unbound.
                facebookBound = true;
                facebookSwitch.setCheck(true);
            }

            @Override
            public void onFailure(int code, String msg) {
                facebookBound = false;
                facebookSwitch.setCheck(false);
            }
        });
    }

    public final void unbindFacebook() {
        UserApi.unbindFacebook(new ResponseCallback<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> data) {
                facebookBound = false;
                facebookSwitch.setCheck(false);
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed unbind restores the bound flag and turns the switch back on.
                facebookBound = true;
                facebookSwitch.setCheck(true);
            }
        });
    }

    public final void unbindWechat() {
        UserApi.unbindWechat(new ResponseCallback<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> data) {
                wechatBound = false;
                wechatSwitch.setCheck(false);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Shows the server message and turns the switch back on. wechatBound was true for
                // unbind to be called, so it is left unchanged.
                ToastUtil.showToast(activity, msg);
                wechatSwitch.setCheck(true);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the Facebook SDK hand the login result to the registered callback. It is
        // skipped when Facebook login is disabled and callbackManager was never created.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
