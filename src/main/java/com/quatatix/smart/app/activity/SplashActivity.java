/*
 * Splash screen that fetches a start-page image, an optional logo and an optional link from the
 * server while a six-second countdown runs, then moves on through LaunchNavigator. Two flags link
 * the timer to the detail web page. If the countdown ends while the detail page is open, the move
 * waits until the user comes back and onResume runs. goToMain stops the timer and is reached from
 * the skip button, from the end of the timer, or from onResume after a return from the detail
 * page.
 */
package com.quatatix.smart.app.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.DataCenterApi;

import app.api.ResponseCallback;

import app.base.BaseActivity;

import app.callback.DebouncedClickListener;

import app.common.ui.GlideImageLoader;

import app.launch.LaunchNavigator;

import app.utils.DensityUtils;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.StartPageBean;
import com.quatatix.smart.core.ui.SmartWebViewActivity;
import com.xlkj.international.scalefit.R;

/**
 * 启动页显示
 */
public class SplashActivity extends BaseActivity {

  public TextView skipTextView;// 跳过按钮
  public ImageView splashImage;// splash图
  public ImageView sloganImage; // 文字图像
  public FrameLayout sloganLayout;
  public LinearLayout openDetailLayout;// 点击进入详情
  public CountDownTimer countDownTimer;

  /**
   * Set by onFinish and read by onResume, so a move that waited on the detail page can still
   * happen later.
   */
  public boolean timerFinished;// 计时器结束
  /**
   * True only while the detail page opened from this screen is showing. onResume clears it on any
   * resume where the timer is still running.
   */
  public boolean detailOpened;// 打开过详情页面
  public String jumpUrl;// 跳转网址

  @Override
  public int getLayoutId() {
    return R.layout.activity_splash;
  }

  @Override
  public void initViews() {
    skipTextView = (TextView) findViewById(R.id.skipTV);
    splashImage = (ImageView) findViewById(R.id.splashIV);
    sloganImage = (ImageView) findViewById(R.id.sloganIV);
    openDetailLayout = (LinearLayout) findViewById(R.id.openDetailLL);
    sloganLayout = (FrameLayout) findViewById(R.id.sloganFL);
  }

  @Override
  public void initListeners() {
    skipTextView.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        goToMain();
      }
    });

    openDetailLayout.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        // 跳转
        if (!TextUtils.isEmpty(jumpUrl)) {
          detailOpened = true;
          SmartWebViewActivity.start(activity, "", jumpUrl);
        }
      }
    });
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // 加载启动页
    loadStartPage();

    // 创建计数器
    countDownTimer = new CountDownTimer(6000, 1000) {
      // 在每个间隔上调用。
      public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 5400 ms left shows as 5 after the skip text.
        skipTextView.setText(getString(R.string.skip_smart) + (millisUntilFinished / 1000));
      }

      // 无论何时计时器结束都会调用
      public void onFinish() {
        // Set even when the move waits, so that onResume can finish it once the detail page
        // closes.
        timerFinished = true;
        if (!detailOpened) {
          goToMain();
        }
      }
    };
    countDownTimer.start(); // 开启计时器
  }

  @Override
  public void onResume() {
    super.onResume();
    // 详情页面打开了 而且计时器也走完了
    if (detailOpened && timerFinished) {
      goToMain();
    } else {
      // After the reset, a timer that is still running moves on by itself in onFinish. This branch
      // also runs on the first resume, when the flag is already false.
      detailOpened = false; // 重置
    }
  }

  @Override
  public void onDestroy() {
    // Cancelling here stops onFinish from calling goToMain after the activity is destroyed.
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
    super.onDestroy();
  }

  /**
   * 加载启动页
   */
  public final void loadStartPage() {
    // The reply arrives asynchronously and the timer runs on its own, so a slow reply may come
    // after the screen has moved on. On failure the views keep their layout defaults and jumpUrl
    // stays empty, so tapping the detail area does nothing.
    DataCenterApi.loadStartPage(new ResponseCallback<BaseResponse<StartPageBean>>() {
      @Override
      public void onSuccess(BaseResponse<StartPageBean> response) {
        StartPageBean bean = response.getData();
        if (bean != null) {
          GlideImageLoader.loadImageDontTransform(activity, bean.getIconUrl(), splashImage, 0);
          if (!TextUtils.isEmpty(bean.getLogoUrl())) {
            // 使用logo
            ViewGroup.LayoutParams params = sloganLayout.getLayoutParams();
            // Turns 140 dp into pixels for the current screen density before applying it as the
            // slogan area's height.
            params.height = DensityUtils.dp2px(SplashActivity.this, 140.0F);// 默认显示高度140
            sloganLayout.setLayoutParams(params);
            GlideImageLoader.loadImage(activity, bean.getLogoUrl(), sloganImage, 0);
          } else {
            // 不使用logo
            ViewGroup.LayoutParams params = sloganLayout.getLayoutParams();
            // A height of 0 collapses the slogan area when the server sends no logo.
            params.height = 0;// 将高度设置为0
            sloganLayout.setLayoutParams(params);
          }
          // 跳转网址
          jumpUrl = bean.getJumpUrl();
          if (TextUtils.isEmpty(jumpUrl)) {
            // Hides the entry when there is no link. The click handler checks the same emptiness
            // condition.
            openDetailLayout.setVisibility(View.GONE);
          } else {
            openDetailLayout.setVisibility(View.VISIBLE);
          }
        }
      }

      @Override
      public void onFailure(int errorCode, String message) {

      }
    });
  }

  // 停止计时器并跳转
  public final void goToMain() {
    // Cancelling first means that after a skip the timer's onFinish can no longer route a second
    // time.
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
    LaunchNavigator.routeOnLaunch(this);
  }

}
