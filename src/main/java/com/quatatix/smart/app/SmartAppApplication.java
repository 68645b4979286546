/*
 * Application startup: after the base setup it registers WeChat sharing one second later through a
 * Handler on the main thread, and installs a login callback in ServiceHolder so that login results
 * raised elsewhere, such as by the WeChat entry activity, come back here. A login saves the data
 * and moves on through LaunchNavigator, and a logout routes to home.
 */
package com.quatatix.smart.app;

import android.app.Activity;
import android.os.Handler;

import app.callback.LoginCallback;

import app.common.ui.WeChatShare;

import app.config.ServiceHolder;

import app.core.MainApplication;

import app.launch.LaunchNavigator;

import com.quatatix.smart.core.databean.LoginBean;

import data.SmartConfig;

public class SmartAppApplication extends MainApplication {

  @Override
  public void onCreate() {
    super.onCreate();
    // 延时1秒注册微信
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        WeChatShare.register(SmartAppApplication.this);
      }
    }, 1000);

    ServiceHolder.setService(new LoginCallback() {
      @Override
      public void onLogin(Activity activity, LoginBean loginBean) {
        onLoginSuccess(activity, loginBean);
      }

      @Override
      public void onLogout(Activity activity) {
        LaunchNavigator.routeToHome(activity);
      }
    });

  }


  /**
   * Gives SmartConfig the application object before saving the login data, then hands control to
   * LaunchNavigator to pick the next screen, starting from the activity that reported the login.
   */
  public final void onLoginSuccess(Activity activity, LoginBean loginBean) {
    SmartConfig.setApplication(activity.getApplication());
    SmartConfig.saveLogin(loginBean); // 保存登录数据

    LaunchNavigator.routeOnLaunch(activity);
  }
}
