/*
 * Runs Bluetooth provisioning of a gateway with the Wi‑Fi name and password from the intent while
 * a loading icon spins. Library callbacks are wrapped into Messages for a handler created on the
 * main thread, and only that handler changes the views and the connected flag. A timeout or a
 * non-zero error code shows the failure panel. The first result with state 4 marks the run
 * connected, stops the spinner and, one second later, opens room selection with that result and
 * finishes this screen. Destroying the activity stops both the configuration and the receive
 * service.
 */
package com.quatatix.smart.thermometer.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.broadlink.bleconfig.BLSBLEConfigApi;
import cn.com.broadlink.bleconfig.bean.BLEConfigCallbackInfo;
import cn.com.broadlink.bleconfig.bean.BLEConfigInfoV2;
import cn.com.broadlink.bleconfig.interfaces.OnBLEConfigCallback;
import cn.com.broadlink.bleconfig.util.EConvertUtils;

import app.base.BaseActivity;
import app.thermometer.AppResources;
import app.utils.LogUtil;

public class GatewayConnectingActivity extends BaseActivity {

    private ImageView loadingIcon;
    private LinearLayout searchingLayout;
    private LinearLayout failureLayout;
    private LinearLayout successLayout;
    private LinearLayout retryLayout;
    /**
     * Set on the first state-4 result only; after that it makes a late timeout do nothing and
     * stops a repeated state 4 from scheduling another navigation.
     */
    private boolean connected = false;
    private ObjectAnimator rotationAnimator;
    private TextView statusText;
    /**
     * Message codes used only by this activity's handler, one for the timeout and one for a
     * configuration result.
     */
    private final int MSG_TIMEOUT = 100;
    private final int MSG_RESULT = 101;
    private final String logTag = "蓝牙网关";
    private String userId;
    /**
     * Created in a field initializer while the activity is being constructed on the main thread,
     * so its messages run on the main looper and may safely touch views.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // A timeout that arrives after a connected result is ignored, because connected is
            // already true.
            if (msg.what == MSG_TIMEOUT) {
                if (!connected) {
                    showResult(true);
                }
            } else {
                if (msg.what == MSG_RESULT) {
                    BLEConfigCallbackInfo info = (BLEConfigCallbackInfo)msg.obj;
                    // Any non-zero error code shows the configuration-failed text; with no error,
                    // states other than 3 and 4 change nothing.
                    if (info.getErrCode() == 0) {
                        // 没有错误
                        switch (info.getState()){
                            // State 3 only reveals the success layout; it neither stops the
                            // spinner nor navigates.
                            case 3:{
                                successLayout.setVisibility(View.VISIBLE);
                                break;
                            }
                            case 4:{
                                if (!connected){
                                    // 更新UI
                                    retryLayout.setVisibility(View.VISIBLE);
                                    // 结束timeout 记录信息 停止加载动画
                                    connected = true;
                                    // Kept in a field so the delayed runnable can pass it to the
                                    // room screen.
                                    bleConfigInfo = info;
                                    stopRotation();
                                    // 1秒后进入选择房间页面
                                    backIcon.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent intent = new Intent(activity,GatewaySelectRoomActivity.class);
                                            intent.putExtra("bleConfigInfo",bleConfigInfo);
                                            intent.putExtra("userId",userId);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }, 1000);
                                }
                                break;
                            }
                        }
                    } else {
                        // 配置失败
                        showResult(false);
                    }
                }
            }
            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing here.
            return false;
        }
    });

    private BLEConfigCallbackInfo bleConfigInfo;

    /**
     * Static, so every configuration run uses the same family key bytes, converted to hex.
     */
    private static byte[] familyKeyBytes = new byte[] { 0, 0, 0, 0 };

    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.activity_gateway_connecting;
    }

    @Override
    public void initViews() {
        backIcon = findViewById(AppResources.IdRes.b_return);
        loadingIcon = findViewById(AppResources.IdRes.iv_loading);
        searchingLayout = findViewById(AppResources.IdRes.ll_searching);
        failureLayout = findViewById(AppResources.IdRes.ll_failure);
        statusText = findViewById(AppResources.IdRes.tv_status);
        successLayout = findViewById(AppResources.IdRes.ll_connected);
        retryLayout = findViewById(AppResources.IdRes.ll_received);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        // A missing or empty user id is replaced with a fixed default, so the room screen always
        // receives a value.
        if (TextUtils.isEmpty(userId)){
            userId = "a123456";
        }
        String wifiName = intent.getStringExtra("wifiName");
        String wifiPassword = intent.getStringExtra("wifiPassword");

        BLEConfigInfoV2 configInfo = new BLEConfigInfoV2(wifiName, wifiPassword, 0);
        configInfo.setFamilyKey(EConvertUtils.bytes2HexStr(familyKeyBytes));
        // The receive service is started before configuration begins; onDestroy stops both of
        // them.
        BLSBLEConfigApi.startBleReceiveService();
        BLSBLEConfigApi.startDeviceConfigWithInfoV2(configInfo, 30_000, new OnBLEConfigCallback() {
            @Override
            public void onTimeout() {
                // 配置超时
                LogUtil.logErrorWithTag(logTag, "配置超时");
                handler.sendEmptyMessage(MSG_TIMEOUT);
            }

            @Override
            public void onStopped() {

                LogUtil.logErrorWithTag(logTag, "配置停止");

            }

            @Override
            public void onConfigResult(BLEConfigCallbackInfo bleConfigCallbackInfo) {
                // The result is wrapped in a Message so it reaches the views through the
                // main-thread handler rather than directly from the callback.
                Message message = new Message();
                message.what = MSG_RESULT;
                message.obj = bleConfigCallbackInfo;
                handler.sendMessage(message);

            }
        });
        // The spinner starts once the configuration call has returned and keeps turning until a
        // failure or the first state-4 result stops it.
        startRotation();
    }

    /**
     * A true showTip (from the timeout path) shows the device-not-found text and false (from the
     * error-code path) shows the configuration-failed text; both hide the searching panel and
     * replace the spinner with a failure image.
     */
    private void showFailure(boolean showTip) {
        failureLayout.setVisibility(View.VISIBLE);
        searchingLayout.setVisibility(View.INVISIBLE);
        stopRotation();
        if (showTip){
            statusText.setText("未找到设备");
        }else {
            statusText.setText("配置失败");
        }
        loadingIcon.setImageResource(AppResources.DrawableIds.ic_failure);
        statusText.setVisibility(View.VISIBLE);
    }

    /**
     * Only forwards to showFailure, so isScaned is true on timeout and false on an error code.
     */
    private void showResult(boolean isScaned){
        showFailure(isScaned);
    }


    @Override
    public void initListeners() {

    }

    /**
     * 开始旋转动画
     */
    private void startRotation() {
        // Turning 0 to 360 degrees with a linear interpolator and infinite repeats gives a steady
        // spin with no easing at each turn.
        rotationAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0f, 360f);
        rotationAnimator.setDuration(1000); // 1秒一圈
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.start();
    }

    /**
     * 停止旋转动画
     */
    private void stopRotation() {
        // The null check allows the call when no animator was created; resetting rotation to 0
        // keeps the icon from being left tilted mid-turn.
        if (rotationAnimator != null) {
            loadingIcon.setRotation(0f);
            rotationAnimator.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(this);
        // Stops the provisioning and the receive service started in initData, so neither keeps
        // running after the screen is gone.
        BLSBLEConfigApi.stopDeviceConfig();
        BLSBLEConfigApi.stopBleReceiveService();
    }
}
