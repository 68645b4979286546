/*
 * Runs a workout for the device address passed in by NycReadySportActivity. initData registers a
 * reconnect listener and a sport-data listener, and connects when the connect state is not 1. Each
 * packet in state "00" updates the count, time, kcal and the counter player. The first packet in
 * any other state goes to handleSportState, which shows one dialog and then ignores later state
 * changes. Ending the workout with the long-press button either opens the report or explains why
 * nothing is saved. Both the report and abandon paths call resetDevice and finish, and the back
 * key is ignored.
 */
package com.quatatix.smart.niuyaocheng.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.quatatix.smart.core.view.SmartTextView;
import com.quatatix.smart.niuyaocheng.lib.data.SportData;

import java.util.Date;

import app.base.BaseActivity;
import app.config.AppConfig;
import app.dialog2.BottomHintDialog;
import app.dialog2.ConfirmDialog;
import app.dialog2.ConfirmDialog2;
import app.listener.ConnectBreakCallback;
import app.listener.ConnectCallback2;
import app.listener.SportDataCallback;
import app.music.MusicPlayer;
import app.nyc.AppResources;
import app.nyc.DefaultValues;
import app.ui.hold.BaseHoldButton;
import app.ui.hold.HoldListener;
import app.ui.hold.ProgressHoldButton;
import app.utils.DateUtil;
import app.utils.LogUtil;

import data.SmartConfig;

import app.bluetooth.BluetoothManager;
import app.bluetooth.DeviceStorage;
import app.bluetooth.SportDataManager;

public class NycSportActivity extends BaseActivity {

    public int[] modeIcons = new int[]{AppResources.Drawable2.H1, AppResources.Drawable2.I1};
    public int[] modeColors = new int[]{AppConfig.getThemeColor(), Color.parseColor("#6FA8C6")};

    public ImageView modeIcon;
    public TextView hintText;
    public LinearLayout loadingIcon;
    public LinearLayout loadingLayout;

    public FrameLayout buttonContainer;
    public BaseHoldButton stopButton;

    public TextView countText;
    public TextView secondaryText;
    public TextView timeText;
    public TextView spareText;
    public TextView kcalText;
    public TextView unitText;

    public SmartTextView cardOne;
    public SmartTextView cardTwo;
    public SmartTextView cardThree;
    public SmartTextView cardFour;
    public TextView statusText;

    /**
     * Starts at "00" and changes only in handleSportState. Once it holds another value, every
     * later non-"00" packet is ignored.
     */
    public String sportState = "00";
    /**
     * Makes sportCounter.start run only once, on the first "00" packet whose count is above zero.
     */
    public boolean reminded;
    /**
     * The count from the latest "00" packet; hideLoading reads it to decide whether the hint
     * shows.
     */
    public int sportCount;
    public MusicPlayer sportCounter;
    public String macAddress;
    public String deviceName;
    /**
     * The latest packet of any state, null until the first one arrives. The end button and
     * openReport read it.
     */
    public SportData sportData;

    public ObjectAnimator rotateAnimator;

    @Override
    public int getLayoutId() {
        return AppResources.Layout2.F0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        applyMode(SmartConfig.getNycSkinIndex());
        countText.setTextColor(AppConfig.getThemeColor());
        sportCounter = new MusicPlayer(this);
        // Without this extra, no listener is registered and no connection is made; the screen only
        // shows its layout.
        macAddress = getIntent().getStringExtra("macAddress");
        if (!TextUtils.isEmpty(macAddress)) {
            // Both listeners are set before connecting, so a break or a packet during the connect
            // is handled.
            watchConnection();
            registerSportListener();
            DeviceStorage.setCurrentMac(macAddress);
            // A connect state of 1 skips the connect step and shows the hint and end button
            // straight away.
            if (BluetoothManager.getConnectState() != 1) {
                connectDevice();
            } else {
                hintText.setVisibility(View.VISIBLE);
                buttonContainer.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {
        modeIcon = findViewById(AppResources.Id.sm);
        hintText = findViewById(AppResources.Id.bn);
        buttonContainer = findViewById(AppResources.Id.xn);
        // 动态创建按钮
        stopButton = new ProgressHoldButton(activity);
        // Of the hold callbacks, only onComplete does anything: it runs when the long press
        // finishes.
        stopButton.setButtonLongTouchListener(new HoldListener() {
            @Override
            public void onPress() {
            }

            @Override
            public void onTick(int secondsRemaining) {
            }

            @Override
            public void onRelease() {
            }

            @Override
            public void onComplete() {
                // Nothing is recorded when there is no packet, the time is below getDefaultTenB,
                // or the count is below getDefaultTenA. With TenA 10 and TenB 60, a count of 12
                // over 30 s fails on time, while a count of 5 fails on count whatever the time.
                if (sportData == null || sportData.getSportTime() < DefaultValues.getDefaultTenB() || sportData.getSportCount() < DefaultValues.getDefaultTenA()) {
                    ConfirmDialog confirmDialog1 = new ConfirmDialog(activity) {
                        @Override
                        public void onConfirm() {
                            resetDevice();
                            finish();
                        }
                    };
                    confirmDialog1.showTitle("运动不会被记录");
                    // The time-short message is chosen only when the count meets TenA. Otherwise
                    // the count-short message is shown, including when no packet has arrived.
                    if (sportData != null && sportData.getSportCount() >= DefaultValues.getDefaultTenA()) {
                        confirmDialog1.showMessage(String.format("本次运动时间不足%d秒", DefaultValues.getDefaultTenB()));
                    } else {
                        confirmDialog1.showMessage(String.format("本次运动数量不足%d个", DefaultValues.getDefaultTenA()));
                    }
                    confirmDialog1.confirmButton.setTextColor(AppConfig.getThemeColor());
                    confirmDialog1.show();
                    return;
                }
                // Reached only with a non-null packet that meets both thresholds, which openReport
                // needs.
                openReport();
            }
        });
        stopButton.setBgColor(AppConfig.getThemeColor());
        // Enabling long touch makes the button finish through onComplete instead of a plain click.
        stopButton.setLongTouchEnable(true);
        stopButton.setBtnText("长按结束");
        buttonContainer.addView(stopButton);
        countText = findViewById(AppResources.Id.i6);
        secondaryText = findViewById(AppResources.Id.g6);
        timeText = findViewById(AppResources.Id.ur);
        spareText = findViewById(AppResources.Id.tr);
        kcalText = findViewById(AppResources.Id.Lc);
        unitText = findViewById(AppResources.Id.Kc);
        loadingIcon = findViewById(AppResources.Id.B5);
        loadingLayout = findViewById(AppResources.Id.C5);
        statusText = findViewById(AppResources.Id.D5);
        cardOne = findViewById(AppResources.Id.e4);
        cardTwo = findViewById(AppResources.Id.g4);
        cardThree = findViewById(AppResources.Id.i4);
        cardFour = findViewById(AppResources.Id.k4);
    }

    /**
     * Left empty so the system back key cannot leave the workout. Leaving goes only through the
     * dialogs, which reset the device first.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * The index must be 0 or 1, matching the two entries in modeIcons and modeColors.
     */
    public final void applyMode(int index) {
        modeIcon.setImageResource(modeIcons[index]);
        int color = modeColors[index];
        hintText.setTextColor(color);
        countText.setTextColor(color);
        statusText.setTextColor(color);
        cardOne.setSmartBgColor(color);
        cardTwo.setSmartBgColor(color);
        cardThree.setSmartBgColor(color);
        cardFour.setSmartBgColor(color);
        countText.setTextColor(color);
    }

    /**
     * Called again on every break. On success the hint is made visible, but hideLoading then hides
     * it again when sportCount is above zero; failure opens the retry dialog.
     */
    public final void connectDevice() {
        showLoading();
        BluetoothManager.connect(macAddress, new ConnectCallback2() {
            @Override
            public void onConnectSuccess() {
                hintText.setVisibility(View.VISIBLE);
                hideLoading();
                LogUtil.logError("连接成功");
            }

            @Override
            public void onConnectFail() {
                showRetryDialog();
                LogUtil.logError("连接失败");
            }
        });
    }

    public final void watchConnection() {
        BluetoothManager.setConnectBreakListener(macAddress, new ConnectBreakCallback() {
            @Override
            public void onConnectBreak() {
                connectDevice();
            }
        });
    }

    /**
     * Stops any scan, resets the manager, sets the state to 0 and disconnects this address, in
     * that order.
     */
    public final void resetDevice() {
        BluetoothManager.stopScan();
        BluetoothManager.reset();
        BluetoothManager.setConnectState(0);
        BluetoothManager.disconnect(macAddress);
    }

    /**
     * Dereferences sportData, so callers reach it only after a packet has arrived. It stamps the
     * current time and tag 0, starts the report screen, then resets the device and closes this
     * one.
     */
    public final void openReport() {
        Intent intent = new Intent(NycSportActivity.this, NycSportReportActivity.class);
        sportData.setTime(DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        sportData.setTag(0);
        intent.putExtra("sportData", sportData);
        startActivity(intent);
        resetDevice();
        finish();
    }

    public final void registerSportListener() {
        SportDataManager.setSportDataListener(new SportDataCallback() {
            @Override
            public void onSportDataReceived(SportData data) {
                // Stored before the state check, so a non-"00" packet also becomes the data the
                // report uses.
                sportData = data;
                if (data.getState().equals("00")) {
                    sportCount = data.getSportCount();
                    if (sportCount == 0) {
                        hintText.setVisibility(View.VISIBLE);
                    } else {
                        hintText.setVisibility(View.GONE);
                    }
                    // With counts 0, 0, 3, 5 the player starts on the packet with 3 and never
                    // again.
                    if (!reminded && sportCount > 0) {
                        reminded = true;
                        sportCounter.start();
                    }
                    // The player receives the count and time on every "00" packet, including
                    // before it has started.
                    sportCounter.onCountUpdate(sportCount);
                    sportCounter.onTimeUpdate(data.getSportTime());
                    countText.setText(data.getSportCount() + "");
                    timeText.setText(DateUtil.formatClock(data.getSportTime()));
                    kcalText.setText(data.getKcal() + "");
                } else {
                    handleSportState(data);
                }
                // Every packet is logged as JSON, whatever its state.
                LogUtil.logError(JSON.toJSONString(data));
            }
        });
    }

    public final void handleSportState(SportData sportData) {
        // Only the first non-"00" state gets through. Because it is stored before any dialog, a
        // state other than "02" or "03" also locks the screen but shows nothing.
        if (!sportState.equals("00")) {
            return;
        }
        sportState = sportData.getState();
        // Same thresholds as the end button. Below them the single-button dialog resets and
        // closes; at or above them a two-button dialog lets the user go on to the report.
        if (sportData.getSportTime() < DefaultValues.getDefaultTenB() || sportData.getSportCount() < DefaultValues.getDefaultTenA()) {
            if (sportData.getState().equals("02")) {
                ConfirmDialog confirmDialog = new ConfirmDialog(activity) {
                    @Override
                    public void onConfirm() {
                        resetDevice();
                        finish();
                    }
                };
                confirmDialog.showTitle("计数重置");
                confirmDialog.confirmButton.setTextColor(AppConfig.getThemeColor());
                confirmDialog.show();
            } else if (sportData.getState().equals("03")) {
                ConfirmDialog confirmDialog = new ConfirmDialog(activity) {
                    @Override
                    public void onConfirm() {
                        resetDevice();
                        finish();
                    }
                };
                confirmDialog.showTitle("模式被切换");
                confirmDialog.confirmButton.setTextColor(AppConfig.getThemeColor());
                confirmDialog.show();
            }
        } else {
            if (sportData.getState().equals("02")) {
                // Both callbacks are overridden: onCancel resets the device and closes, and
                // onConfirm opens the report built from the stored packet.
                class MyDialog2 extends ConfirmDialog2 {
                    public MyDialog2(FragmentActivity context) {
                        super(context);
                    }

                    @Override
                    public void onCancel() {
                        resetDevice();
                        finish();
                    }

                    @Override
                    public void onConfirm() {
                        openReport();
                    }
                }
                ConfirmDialog2 confirmDialog2 = new MyDialog2(activity);
                confirmDialog2.setConfirmText("放弃");
                confirmDialog2.setCancelText("保留");
                confirmDialog2.setMessage("计数重置");
                confirmDialog2.cancelView.setTextColor(AppConfig.getThemeColor());
                confirmDialog2.show();
            } else if (sportData.getState().equals("03")) {
                class MyDialog2 extends ConfirmDialog2 {
                    public MyDialog2(FragmentActivity context) {
                        super(context);
                    }

                    @Override
                    public void onCancel() {
                        resetDevice();
                        finish();
                    }

                    @Override
                    public void onConfirm() {
                        openReport();
                    }
                }
                ConfirmDialog2 confirmDialog2 = new MyDialog2(activity);
                confirmDialog2.setConfirmText("放弃");
                confirmDialog2.setCancelText("保留");
                confirmDialog2.setMessage("模式被切换");
                confirmDialog2.cancelView.setTextColor(AppConfig.getThemeColor());
                confirmDialog2.show();
            }
        }
    }

    /**
     * Built on the first failed connect and reused, so repeated failures show the same dialog
     * instance.
     */
    public BottomHintDialog exitDialog;

    /**
     * Not cancellable, so the user must either retry the connect or close the screen.
     */
    public final void showRetryDialog() {
        if (exitDialog == null) {
            exitDialog = new BottomHintDialog(NycSportActivity.this) {
                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onConfirm() {
                    connectDevice();
                }
            };
        }
        exitDialog.confirmView.setTextColor(AppConfig.getThemeColor());
        exitDialog.setCancelable(false);
        exitDialog.show();
    }


    /**
     * Also hides the hint so it does not show over the spinner. The spin is created only when none
     * is running.
     */
    public final void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.GONE);
        buttonContainer.setVisibility(View.GONE);
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0f, 720f);
            rotateAnimator.setDuration(1500L);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.start();
        }
    }

    public final void hideLoading() {
        // The hint shows only while no repetition has been counted.
        if (sportCount == 0) {
            hintText.setVisibility(View.VISIBLE);
        } else {
            hintText.setVisibility(View.GONE);
        }
        buttonContainer.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        if (rotateAnimator != null) {
            rotateAnimator.end();
            rotateAnimator = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the counter player, which initData creates, once the activity is destroyed.
        sportCounter.release();
    }
}
