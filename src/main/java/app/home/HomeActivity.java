/*
 * Abstract login screen base that builds third-party login icons and a clickable agreement
 * sentence. addLoginIcons finds the two icon layouts and shows them only when WeChat or Facebook
 * login is enabled in AppConfig. It then adds one clickable icon for each enabled provider: WeChat
 * taps go through onStartClick and Facebook taps through requestReadPermissions, and both refuse
 * to go on while agreed is false. The Facebook path needs loginWithFacebook to have created
 * callbackManager first. onActivityResult feeds login results to that manager, and its success
 * callback passes the access token to fetchLoginData, which calls the server login and hands the
 * returned LoginBean to the shared service.
 */
package app.home;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.ResponseCallback;
import app.api.UserApi;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.common.ui.AppInitializer;
import app.common.ui.WeChatShare;
import app.config.AppConfig;
import app.config.ServiceHolder;
import app.core.ResourceIds;
import app.utils.DensityUtils;
import app.utils.LogUtil;
import app.utils.ToastUtil;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.LoginBean;
import com.quatatix.smart.core.ui.SmartWebViewActivity;

import java.util.Arrays;

public abstract class HomeActivity extends BaseActivity {

    // 添加图标的父LinearLayout
    public LinearLayout iconLayout;
    /**
     * Created by loginWithFacebook and null until then, so while Facebook login is disabled
     * onActivityResult forwards nothing.
     */
    public CallbackManager callbackManager;
    // 用户是否已同意协议
    public boolean agreed;
    public TextView agreementText;
    public LinearLayout requestPermissionsLayout;

    // 添加onActivityResult回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The registered FacebookCallback receives the login outcome only through this forwarding.
        // The null check covers screens where addLoginIcons never set up Facebook login.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows the agree-terms toast and stops while agreed is false; otherwise it starts the
     * Facebook login, asking only for public_profile.
     */
    public final void requestReadPermissions() {
        if (!agreed) {
            ToastUtil.showToast(this, getResources().getString(ResourceIds.StringRes.agree_terms_tip));
            return;
        }
        // The result comes back through onActivityResult to callbackManager, so loginWithFacebook
        // must already have registered its callback.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
    }

    public final void loginWithFacebook() {
        // Each call makes a fresh CallbackManager and registers a new callback on the shared
        // LoginManager. addLoginIcons calls it before the Facebook icon exists, so it is in place
        // before any tap.
        callbackManager = CallbackManager.Factory.create();
        AppInitializer.initialize(this);
        // 注册回调
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            // Cancel and error are only logged; the user stays on this screen and sees no toast.
            @Override
            public void onCancel() {
                LogUtil.logError("facebook 登录取消");
            }

            @Override
            public void onError(FacebookException error) {
                LogUtil.logError("facebook 登录错误");
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                // The access token string is sent to the app server through fetchLoginData rather
                // than kept here.
                String token = loginResult.getAccessToken().getToken();
                fetchLoginData(token);
            }
        });
    }

    // 动态添加点击图标
    public void addLoginIcons() {
        // The layouts are looked up again on every call, so this does not depend on
        // bindIconLayouts having run earlier.
        bindIconLayouts();
        boolean programLogin = AppConfig.isWeChatLoginEnabled();
        boolean facebookLogin = AppConfig.isFaceBookLoginEnabled();

        // When neither provider is enabled the method returns without touching visibility, leaving
        // both layouts as the layout file declares them.
        if (programLogin||facebookLogin) {
            requestPermissionsLayout.setVisibility(View.VISIBLE);
            iconLayout.setVisibility(View.VISIBLE);

        }else {
            return;
        }


        if (programLogin) {
            // Icons are added in code order, so when both are enabled the WeChat icon sits before
            // the Facebook icon inside iconLayout.
            ImageView programIcon = new ImageView(activity);
            // 设置图标资源
            programIcon.setImageResource(ResourceIds.DrawableRes.ic_wechat_login);
            // 设置图标的布局参数，例如大小和外边距
            LinearLayout.LayoutParams iconParams;
            // Login UI style 1 uses 30dp icons with 30dp side margins, so each icon takes 30+30+30
            // = 90dp of row width. Any other style uses 40dp icons with 15dp margins, giving 70dp.
            if (AppConfig.getLoginUi() == 1){
                iconParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(activity, 30),
                        DensityUtils.dpToPx(activity, 30));
                iconParams.rightMargin = DensityUtils.dpToPx(activity,30);
                iconParams.leftMargin = DensityUtils.dpToPx(activity,30);
            }else{
                iconParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(activity, 40),
                        DensityUtils.dpToPx(activity, 40));
                iconParams.rightMargin = DensityUtils.dpToPx(activity,15);
                iconParams.leftMargin = DensityUtils.dpToPx(activity,15);
            }
            // 将ImageView添加到iconLayout中
            iconLayout.addView(programIcon, iconParams);
            // 设置图标的点击事件
            programIcon.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    onStartClick();
                }

            });
        }

        if (facebookLogin) {
            // Runs before the icon is added so that callbackManager exists by the time a login
            // result can arrive.
            loginWithFacebook();
            ImageView permissionIcon = new ImageView(activity);
            // 设置图标资源
            permissionIcon.setImageResource(ResourceIds.DrawableRes.ic_facebook_login);
            // 设置图标的布局参数，例如大小和外边距
            LinearLayout.LayoutParams iconParams;
            if (AppConfig.getLoginUi() == 1){
                iconParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(activity, 30),
                        DensityUtils.dpToPx(activity, 30));
                iconParams.rightMargin = DensityUtils.dpToPx(activity,30);
                iconParams.leftMargin = DensityUtils.dpToPx(activity,30);
            }else{
                iconParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(activity, 40),
                        DensityUtils.dpToPx(activity, 40));
                iconParams.rightMargin = DensityUtils.dpToPx(activity,15);
                iconParams.leftMargin = DensityUtils.dpToPx(activity,15);
            }
            // 将ImageView添加到iconLayout中
            iconLayout.addView(permissionIcon, iconParams);
            // 设置图标的点击事件
            permissionIcon.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    requestReadPermissions();
                }

            });
        }


    }
    // 正确获取父LinearLayout的引用
    public final void bindIconLayouts() {
        // Both views must exist in the current layout, because addLoginIcons changes their
        // visibility and adds icons to iconLayout without null checks.
        requestPermissionsLayout = findViewById(ResourceIds.IdRes.request_permissions_layout);
        iconLayout = findViewById(ResourceIds.IdRes.icon_layout);
    }

    public void setupAgreementText(){
        // Builds the agreement sentence from a template with two %s placeholders. The first is
        // filled with a clickable user-agreement link and the second with a clickable
        // privacy-policy link, and each link opens SmartWebViewActivity with a title and a URL
        // from AppConfig.
        agreementText = findViewById(ResourceIds.IdRes.agreement_text);
        String userAgreementText = getResources().getString(ResourceIds.StringRes.user_agreement);
        SpannableString spanUserAgreement = new SpannableString(userAgreementText);

        spanUserAgreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 处理用户协议的点击事件
                Intent intent = new Intent(activity, SmartWebViewActivity.class);
                // The page title drops the 《 and 》 brackets, so a link text of 《Terms》 becomes the
                // title Terms.
                intent.putExtra("title", userAgreementText.replace("《","").replace("》",""));
                intent.putExtra("url", AppConfig.getUserAgreement());
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Keeps the default link drawing, then removes the underline and paints the link
                // in the theme color.
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // 去掉下划线
                ds.setColor(AppConfig.getThemeColorInt());
            }
        }, 0, userAgreementText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        String privacyText = getResources().getString(ResourceIds.StringRes.privacy_policy);
        SpannableString spanPrivacyText = new SpannableString(privacyText);
        spanPrivacyText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // 处理隐私政策的点击事件
                Intent intent = new Intent(activity, SmartWebViewActivity.class);
                intent.putExtra("title", privacyText.replace("《","").replace("》",""));
                intent.putExtra("url", AppConfig.getPrivacyAgreement());
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // 去掉下划线
                ds.setColor(AppConfig.getThemeColorInt());
            }
        },0,privacyText.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder agreementSpan = new SpannableStringBuilder();
        String agreementString = getResources().getString(ResourceIds.StringRes.agreement_template);
        agreementSpan.append(agreementString)
                .insert(agreementString.indexOf("%s"), spanUserAgreement)
                .insert(agreementSpan.toString().lastIndexOf("%s"), spanPrivacyText)
                .replace(agreementSpan.toString().indexOf("%s"), agreementSpan.toString().indexOf("%s") + 2, "")
                .replace(agreementSpan.toString().indexOf("%s"), agreementSpan.toString().indexOf("%s") + 2, "");
        // LinkMovementMethod is what sends taps to the ClickableSpans; the transparent highlight
        // keeps a tapped link from being shaded.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setHighlightColor(Color.TRANSPARENT);
        agreementText.setText(agreementSpan);
    }

    public final void onStartClick() {
        // Uses the same agreed check as the Facebook path, so neither provider starts a login
        // before the terms are accepted.
        if (!agreed) {
            ToastUtil.showToast(this, getResources().getString(ResourceIds.StringRes.agree_terms_tip));
            return;
        }
        WeChatShare.sendLoginRequest();
    }

    public final void fetchLoginData(String token){
        // Sends the Facebook token to the server login and handles the asynchronous reply.
        UserApi.loginWithFacebook(token,new ResponseCallback<BaseResponse<LoginBean>>() {
            @Override
            public void onSuccess(BaseResponse<LoginBean> response) {
                LoginBean loginBean = response.getData();
                // A reply with data logs the user in through the shared service. A reply without
                // data closes this activity, and a failure only shows the server's message.
                if (loginBean != null) {
                    // 设置用户数据
                    ServiceHolder.getService().onLogin(activity,loginBean);
                } else {
                    // 用户数据为空，结束当前 Activity
                    finish();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // 服务器返回错误信息，显示错误提示
                ToastUtil.showToast(activity, message);
            }
        });
    }

}
