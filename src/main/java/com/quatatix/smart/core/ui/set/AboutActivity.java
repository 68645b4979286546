package com.quatatix.smart.core.ui.set;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.common.ui.ActivityHelper;
import app.config.AppConfig;
import res.R;
import app.utils.LogUtil;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.AboutBean;
import com.quatatix.smart.core.databean.ConfigBean;
import com.quatatix.smart.core.ui.SmartWebViewActivity;

import java.util.List;

/**
 * 描述：关于界面
 */
public class AboutActivity extends BaseActivity {

    /**
     * Logo
     */
    ImageView logoView;
    /**
     * Shows the app name from ActivityHelper.getAppName(), even though its view id is
     * app_version_tv.
     */
    TextView appNameView;
    /**
     * 版本号
     */
    TextView versionView;
    /**
     * 版权信息
     */
    private TextView copyrightView;
    /**
     * ICP证
     */
    LinearLayout icpRow;
    /**
     * Holds the ICP text; its parent icpRow is made visible and clickable only when that text is
     * non-empty.
     */
    TextView icpText;

    /**
     * 关于的条目
     */
    LinearLayout itemContainer;

    /**
     * 用户协议
     */
    TextView userAgreementView;
    /**
     * 隐私协议
     */
    TextView privacyPolicyView;
    /**
     * 分割线
     */
    View divider;

    /**
     * 添加联系我们的信息
     */
    LinearLayout contactContainer;

    /**
     * 协议字体颜色
     */
    private int themeColor;

    /**
     * Writes the trimmed text only when data is neither null nor empty, so a missing value leaves
     * the layout's own text in place; for example " abc " becomes "abc", while "" changes nothing.
     */
    private void setTextIfNotEmpty(TextView tv, String data){
        if(!TextUtils.isEmpty(data)){
            tv.setText(data.trim());
        }
    }


    @Override
    public void initViews() {
        // backIcon is an inherited field; it is set here alongside this screen's own views.
        backIcon = findViewById(R.id.iv_back);
        itemContainer = findViewById(R.id.item_container);
        appNameView = findViewById(R.id.app_version_tv);
        logoView = findViewById(R.id.logo_iv);
        versionView = findViewById(R.id.version_text_tv);
        userAgreementView = findViewById(R.id.main_user_agreement_tv);
        privacyPolicyView = findViewById(R.id.main_privacy_policy_tv);
        divider = findViewById(R.id.div);
        copyrightView = findViewById(R.id.copyright_text_tv);
        icpRow = findViewById(R.id.icp_row);
        icpText = findViewById(R.id.icp_tv);

        contactContainer = findViewById(R.id.contact_container);
    }

    @Override
    public void initData(Bundle bundle) {

        // Picks the configured theme colour in one of two forms, depending on the inherited
        // useAppThemeColor flag; the intent extra below may still replace it.
        if(useAppThemeColor) {
            themeColor = AppConfig.getThemeColorInt();
        }else{
            themeColor = AppConfig.getThemeColor();
        }

        Intent intent = getIntent();
        // A missing extra reads as 0, and 0 keeps the configured colour, so a caller can override
        // only with a non-zero colour; passing 0 (fully transparent) has the same effect as
        // passing nothing.
        int th = intent.getIntExtra("themeColor", 0);
        if(th!=0){
            themeColor = th;
        }

        appNameView.setText(ActivityHelper.getAppName());

        logoView.setImageBitmap(ActivityHelper.getAppIcon());

        versionView.setText(ActivityHelper.getVersionName());

        //用户协议，隐私协议
        userAgreementView.setTextColor(themeColor);
        privacyPolicyView.setTextColor(themeColor);
        divider.setBackgroundColor(themeColor);

        // Starts the asynchronous fetch here; its rows are appended to itemContainer whenever the
        // response arrives, separately from the config-driven rows added below.
        loadAboutItems();

        ConfigBean config = AppConfig.getConfig();
        if(config!=null){

            if(!TextUtils.isEmpty(config.getCopyrightInformation())){
                copyrightView.setVisibility(View.VISIBLE);
                copyrightView.setText(config.getCopyrightInformation());
            }

            if(!TextUtils.isEmpty(config.getInternetContentProvider())){
                icpText.setText(config.getInternetContentProvider());
                icpRow.setVisibility(View.VISIBLE);
                icpRow.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {

                        // The URL is read at click time from the captured config; an empty URL
                        // makes the click do nothing, and if no installed app handles the link the
                        // error is only logged.
                        String url = config.getInternetContentProviderUrl();
                        if(TextUtils.isEmpty(url)){
                            return;
                        }
                        Uri uri = Uri.parse(url);

                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            LogUtil.logError("No app can open the link");
                        }

                    }
                });
            }

            if(!TextUtils.isEmpty(config.getWechatPublicAccount())){

                contactContainer.setVisibility(View.VISIBLE);

                // Inflated with a null root, so the row gets its layout params from the addView
                // call below.
                View row = LayoutInflater.from(this).inflate(R.layout.view_login_other_row_1, null);

                TextView titleTv = row.findViewById(R.id.label_text_tv);
                TextView valueTv = row.findViewById(R.id.option_text_tv);
                LinearLayout valueLayout = row.findViewById(R.id.label_row);
                // The cast requires label_row's parent in the row layout to be a LinearLayout; the
                // label part gets weight 5 within that parent, while rows from loadAboutItems keep
                // the layout's own weight.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) valueLayout.getLayoutParams();
                layoutParams.weight = 5;

                ImageView arrow = row.findViewById(R.id.arrow_iv);

                setTextIfNotEmpty(titleTv, getResources().getString(R.string.set_contact_wechat));
                // The empty string fails the check in setTextIfNotEmpty, so the value view keeps
                // its layout text and the account itself is not shown on the row.
                setTextIfNotEmpty(valueTv, "");

                contactContainer.addView(row, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                arrow.setVisibility(View.VISIBLE);

                // Copies the account to the clipboard, shows a success toast, then tries to launch
                // the chat app; any exception inside the try block shows the failure toast
                // instead.
                row.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        try {
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Label", config.getWechatPublicAccount());
                            clipboard.setPrimaryClip(clip);

                            ToastUtil.showToast(activity, getString(R.string.public_copy_success_message));
                            //打开微信
                            openWeChat();
                        }catch (Exception e){
                            ToastUtil.showToast(activity, getString(R.string.public_copy_fail_message));
                        }

                    }
                });


            }

            // Adds the market row after the account row when both are configured; contactContainer
            // becomes visible if either row is added.
            if(!TextUtils.isEmpty(config.getFiveStarPraise())){

                contactContainer.setVisibility(View.VISIBLE);

                View row = LayoutInflater.from(this).inflate(R.layout.view_login_other_row_1, null);

                TextView titleTv = row.findViewById(R.id.label_text_tv);
                TextView valueTv = row.findViewById(R.id.option_text_tv);
                LinearLayout valueLayout = row.findViewById(R.id.label_row);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) valueLayout.getLayoutParams();
                layoutParams.weight = 5;

                ImageView arrow = row.findViewById(R.id.arrow_iv);

                setTextIfNotEmpty(titleTv, getResources().getString(R.string.set_contact_market));
                setTextIfNotEmpty(valueTv, "");

                contactContainer.addView(row, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                arrow.setVisibility(View.VISIBLE);

                row.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {

                        openMarket();
                    }
                });

            }


        }

    }

    @Override
    public void initListeners() {
        // Both agreement links open SmartWebViewActivity with the title resource stripped of its 《
        // 》 brackets and the URL read from AppConfig at click time.
        userAgreementView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                String title = getResources().getString(R.string.about_user_agreement);
                Intent intent = new Intent(activity, SmartWebViewActivity.class);
                intent.putExtra("title", title.replace("《", "").replace("》", ""));
                intent.putExtra("url", AppConfig.getUserAgreement());
                startActivity(intent);
            }
        });

        privacyPolicyView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                String title = getResources().getString(R.string.about_privacy_policy);
                Intent intent = new Intent(activity, SmartWebViewActivity.class);
                intent.putExtra("title", title.replace("《", "").replace("》", ""));
                intent.putExtra("url", AppConfig.getPrivacyAgreement());
                startActivity(intent);
            }
        });
    }

    /**
     * Called by loadAboutItems with each row whose name contains "更新"; the body here does nothing,
     * and because the method is public and non-final a subclass can override it to receive that
     * row.
     */
    public void onUpdateRowAdded(View view){

    }

    public void openMarket() {
        try {
            Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(this, "没有可用的应用市场");
        }
    }

    /**
     * Launches a fixed launcher activity of a fixed external package in a new task; if that
     * activity cannot be found, the failure is only logged.
     */
    private void openWeChat() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.logError("找不到微信");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.sm_activity_about;
    }

    private void loadAboutItems() {

        // On success, each AboutBean becomes one row in itemContainer, in list order; a null list
        // adds nothing, and on failure the server's message is shown as a toast. Each call appends
        // rows without clearing earlier ones.
        DataCenterApi.loadAboutList(new ResponseCallback<BaseResponse<List<AboutBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<AboutBean>> data) {
                List<AboutBean> list = data.getData();
                if (list != null) {
                    for (AboutBean b : list) {
                        View row = LayoutInflater.from(activity).inflate(R.layout.view_login_other_row_1, null);

                        TextView titleTv = row.findViewById(R.id.label_text_tv);
                        TextView valueTv = row.findViewById(R.id.option_text_tv);

                        ImageView arrow = row.findViewById(R.id.arrow_iv);

                        setTextIfNotEmpty(titleTv, b.getName());
                        setTextIfNotEmpty(valueTv, b.getDesc());

                        itemContainer.addView(row, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                        // The arrow reflects only whether jumpUrl is set, not the jump type, so a
                        // type-3 copy row without a URL still reacts to clicks but shows no arrow.
                        if(TextUtils.isEmpty(b.getJumpUrl())) {
                            arrow.setVisibility(View.INVISIBLE);
                        }else{
                            arrow.setVisibility(View.VISIBLE);
                        }

                        row.setOnClickListener(new DebouncedClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                // Jump type 1 opens the URL in SmartWebViewActivity with the item
                                // name as title, type 2 hands a non-empty URL to any app through
                                // ACTION_VIEW, and type 3 copies the description to the clipboard;
                                // any other type ignores the click.
                                if(b.getJumpType()==1) {
                                    SmartWebViewActivity.start(activity, b.getName(), b.getJumpUrl());
                                }else if(b.getJumpType()==2) {
                                    if(TextUtils.isEmpty(b.getJumpUrl())){
                                        return;
                                    }
                                    Uri uri = Uri.parse(b.getJumpUrl());

                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                                    try {
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        LogUtil.logError("No app can open the link");
                                    }
                                }else if(b.getJumpType()==3){

                                    try {
                                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                        ClipData clip = ClipData.newPlainText("Label", b.getDesc());
                                        clipboard.setPrimaryClip(clip);
                                        ToastUtil.showToast(activity, getString(R.string.public_copy_success_message));
                                    }catch (Exception e){
                                        ToastUtil.showToast(activity, getString(R.string.public_copy_fail_message));
                                    }

                                }
                            }
                        });

                        // The null check comes first so that contains is never called on a null
                        // name.
                        if((b.getName() != null) && b.getName().contains("更新")){
                            onUpdateRowAdded(row);
                        }

                    }
                }
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                ToastUtil.showToast(activity, errorMessage);
            }

        });

    }

}
