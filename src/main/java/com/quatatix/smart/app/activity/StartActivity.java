/*
 * First screen: it shows the installed app's icon and name, turns on single-app mode, then
 * requests the remote config. When a config arrives it is stored, and on a first start the
 * agreement dialog comes before anything else. The next screen is the splash screen when the
 * config's start-page flag is set, and LaunchNavigator's launch route otherwise. A missing config
 * or a failed request only shows a toast and leaves the user on this screen.
 */
package com.quatatix.smart.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.DataCenterApi;

import app.api.ResponseCallback;

import app.base.BaseActivity;

import app.common.ui.ActivityHelper;

import app.config.AppConfig;

import app.dialog2.AgreementDialog;

import app.launch.LaunchNavigator;

import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.ConfigBean;
import com.xlkj.international.scalefit.R;

import data.SmartConfig;

/**
 * 隐私协议页面
 */
public class StartActivity extends BaseActivity {

  public ImageView logoImage; // logo
  public TextView appNameText; // 应用名称
  public LinearLayout appInfoLayout; // 应用信息

  @Override
  public int getLayoutId() {
    return R.layout.activity_start;
  }

  @Override
  public void initViews() {
    logoImage = (ImageView) findViewById(R.id.logoIV);
    appNameText = (TextView) findViewById(R.id.appNameTV);
    appInfoLayout = (LinearLayout) findViewById(R.id.appInfoLL);
  }

  @Override
  public void initListeners() {
  }

  /**
   * Fills the header from the app's own icon and name and sets AppConfig's single-app mode. Only
   * then does it start the config request, and every later step runs inside that request's
   * callback.
   */
  @Override
  public void initData(Bundle savedInstanceState) {
    // 设置图标
    logoImage.setImageBitmap(ActivityHelper.getAppIcon());
    // 应用名称
    appNameText.setText(ActivityHelper.getAppName());
    // 单应用
    AppConfig.setSingleApp(true);
    // 加载配置
    loadConfig();
  }


  /**
   * 加载配置 判断是否需要显示启动页
   */
  public final void loadConfig() {
    DataCenterApi.loadConfig(new ResponseCallback<BaseResponse<ConfigBean>>() {

      @Override
      public void onSuccess(BaseResponse<ConfigBean> response) {
        // Declared final so the dialog's anonymous class can read the start-page flag when the
        // user accepts.
        final ConfigBean config = response.getData();
        if (config != null) {
          // Saved on every non-null response, before branching, whether or not the dialog appears.
          AppConfig.saveConfig(config);// 保存数据
          // The agreement dialog appears only while first start is still marked.
          // saveFirstStartFlag runs only on accept, so after a reject the dialog shows again on
          // the next launch.
          if (SmartConfig.isFirstStart()) {// 第一次启动
            // 弹出协议对话框
            AgreementDialog dialog = new AgreementDialog(activity) {
              @Override
              public void onAccept() {
                // The dialog is dismissed before navigating so it is not left attached to an
                // activity that is about to finish.
                dismiss();

                SmartConfig.saveFirstStartFlag();

                if (config.isStartPageFlag()) {
                  Intent intent = new Intent(StartActivity.this.activity, SplashActivity.class);
                  StartActivity.this.startActivity(intent);
                  // Finishing removes this screen, so pressing back from the splash screen does
                  // not return here.
                  StartActivity.this.finish();
                } else {
                  LaunchNavigator.routeOnLaunch(StartActivity.this);
                }
              }

              @Override
              public void onReject() {
                dismiss();
                // Rejecting closes the screen without saving the first-start flag.
                StartActivity.this.finish();
              }
            };
            dialog.show();
          } else {
            // Same choice as the accept path, taken directly when this is not a first start.
            if (config.isStartPageFlag()) {
              Intent intent = new Intent(activity, SplashActivity.class);
              startActivity(intent);
              finish();
            } else {
              LaunchNavigator.routeOnLaunch(StartActivity.this);
            }
          }
        } else {
          // No navigation follows, so the user stays on this screen.
          ToastUtil.showToast(activity, "没有配置信息");
        }
      }

      @Override
      public void onFailure(int errorCode, String message) {
        // The server's failure message is shown as it is, and no retry is made.
        ToastUtil.showToast(activity, message);
      }
    });
  }

}
