/*
 * Finds and connects a workout device before the workout screen opens. initData checks Bluetooth,
 * then location, then permissions, and only then calls scanForDevices. The first scan result fills
 * macAddress, stops the scan, registers a reconnect-on-break listener and calls connectDevice.
 * showLoading and hideLoading switch between the spinner and the start button and share one
 * rotateAnimator. A failed connect or a finished scan leads to a retry dialog, and the start
 * button hands macAddress to NycSportActivity and closes this screen.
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

import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.common.ui.PermissionHelper;
import app.config.AppConfig;
import app.dialog2.BottomHintDialog;
import app.dialog2.IconPickerDialog;
import app.listener.ConnectBreakCallback;
import app.listener.ConnectCallback2;
import app.listener.ResultCallback;
import app.nyc.AppResources;
import app.nyc.ListenerRegistry;
import app.ui.hold.BaseHoldButton;
import app.ui.hold.ProgressHoldButton;
import app.utils.LocationUtil;

import com.quatatix.smart.core.ui.SmartOpenBluetoothActivity;
import com.quatatix.smart.core.ui.SmartOpenLocationActivity;
import com.quatatix.smart.core.view.SmartTextView;

import data.SmartConfig;

import app.bluetooth.BluetoothManager;
import app.bluetooth.DeviceStorage;

/**
 * 准备运动
 */
public class NycReadySportActivity extends BaseActivity {

    /**
     * modeIcons and modeColors are parallel arrays. One skin index picks the icon and the colour
     * at the same position, so with two entries the valid indices are 0 and 1.
     */
    public int[] modeIcons = new int[]{AppResources.Drawable2.H1, AppResources.Drawable2.I1};
    public int[] modeColors = new int[]{AppConfig.getThemeColor(), Color.parseColor("#6FA8C6")};

    public ImageView modeIcon;
    public FrameLayout buttonContainer;
    public BaseHoldButton startButton;
    public ImageView modeButton;
    public ImageView refreshButton;

    public TextView primaryText;
    public TextView secondaryText;
    public TextView valueText;
    public TextView labelText;
    public LinearLayout loadingIcon;
    public LinearLayout loadingLayout;
    public TextView statusText;
    public SmartTextView cardOne;
    public SmartTextView cardTwo;
    public SmartTextView cardThree;
    public SmartTextView cardFour;

    /**
     * Stays empty until the first accepted scan result. After that it blocks further results,
     * decides whether a retry scans or reconnects, and is the address disconnected on back.
     */
    public String macAddress;
    public String deviceName;
    /**
     * Non-null only while a spin is running, which is how showLoading avoids starting a second
     * animator.
     */
    public ObjectAnimator rotateAnimator;
    public TextView spareTextOne;
    public TextView spareTextTwo;

    @Override
    public void initData(Bundle savedInstanceState) {
        // applyMode touches the views found in initViews, so those fields must already be set.
        applyMode(SmartConfig.getNycSkinIndex());
        // The first layout comes from the manager's connect state: any value other than 1 shows
        // the loading layout instead of the start button.
        if (BluetoothManager.getConnectState() != 1) {
            buttonContainer.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            buttonContainer.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }

        //启动扫描
        if (BluetoothManager.isBluetoothEnabled()) {
            if (LocationUtil.isLocationEnabled(this)) {
                // The scan runs only from onGranted; if permission is refused, nothing starts
                // here.
                PermissionHelper.requestBluetoothPermissions(activity, new PermissionHelper.PermissionGrantedCallback() {
                    @Override
                    public void onGranted() {
                        scanForDevices();
                    }
                });
            } else {
                startActivity(new Intent(this, SmartOpenLocationActivity.class));
                finish();
            }
        } else {
            startActivity(new Intent(this, SmartOpenBluetoothActivity.class));
            finish();
        }
    }

    @Override
    public void initListeners() {
        // If the connect state was already 1 in initData, this button is visible before any scan
        // result, and the extra is then passed as null.
        startButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(activity, NycSportActivity.class);
                intent.putExtra("macAddress", macAddress);
                startActivity(intent);
                finish();
            }
        });

        backIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                onBackPressed();
            }
        });

        // Fires the registry's listener with a null result, and only when one is registered.
        refreshButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (ListenerRegistry.getNySportSetListener() != null) {
                    ListenerRegistry.getNySportSetListener().onResult(null);
                }
            }
        });

        modeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // onIconSelected only previews a skin, and onDismissed saves the index and applies
                // it. onConfirm re-applies whatever index is saved, so a preview lasts only once
                // onDismissed has stored it.
                IconPickerDialog dialog = new IconPickerDialog(activity, IconPickerDialog.defaultIcons()) {
                    @Override
                    public void onDismissed(int post) {
                        // 显示最终选中图标
                        SmartConfig.saveNycSkinIndex(post);
                        applyMode(post);
                    }

                    @Override
                    public void onConfirm() {
                        applyMode(SmartConfig.getNycSkinIndex());
                    }

                    @Override
                    public void onIconSelected(int post) {
                        applyMode(post);
                    }
                };
                // The picker opens on the saved skin so its selection matches the current look.
                dialog.setInitialIndex(SmartConfig.getNycSkinIndex());
                dialog.show();
            }
        });
    }

    @Override
    public void initViews() {
        backIcon = findViewById(AppResources.Id.k1);
        modeIcon = findViewById(AppResources.Id.sm);
        buttonContainer = findViewById(AppResources.Id.xn);
        // 动态创建按钮
        startButton = new ProgressHoldButton(activity);
        startButton.setBgColor(AppConfig.getThemeColor());
        buttonContainer.addView(startButton);
        modeButton = findViewById(AppResources.Id.rm);
        refreshButton = findViewById(AppResources.Id.Vl);
        primaryText = findViewById(AppResources.Id.i6);
        secondaryText = findViewById(AppResources.Id.g6);
        labelText = findViewById(AppResources.Id.ur);
        valueText = findViewById(AppResources.Id.tr);
        loadingIcon = findViewById(AppResources.Id.B5);
        loadingLayout = findViewById(AppResources.Id.C5);
        statusText = findViewById(AppResources.Id.D5);
        cardOne = findViewById(AppResources.Id.e4);
        cardTwo = findViewById(AppResources.Id.g4);
        cardThree = findViewById(AppResources.Id.i4);
        cardFour = findViewById(AppResources.Id.k4);
    }

    @Override
    public void onBackPressed() {
        // Leaving stops the scan and sets the state to 0. It disconnects only when a device was
        // picked and ends any spin before finishing.
        BluetoothManager.stopScan();
        BluetoothManager.setConnectState(0);
        if (macAddress != null) {
            BluetoothManager.disconnect(macAddress);
        }
        if (rotateAnimator != null) {
            rotateAnimator.end();
            rotateAnimator = null;
        }
        finish();
    }

    /**
     * The index must be 0 or 1; anything else throws ArrayIndexOutOfBoundsException on the arrays.
     */
    public final void applyMode(int index) {
        modeIcon.setImageResource(modeIcons[index]);
        int color = modeColors[index];
        primaryText.setTextColor(color);
        statusText.setTextColor(color);
        cardOne.setSmartBgColor(color);
        cardTwo.setSmartBgColor(color);
        cardThree.setSmartBgColor(color);
        cardFour.setSmartBgColor(color);
        primaryText.setTextColor(color);
    }

    /**
     * Also called by the break listener, so a dropped link brings back the spinner. Success stores
     * the address with state 1 and shows the start button; failure opens the retry dialog.
     */
    public final void connectDevice() {
        showLoading();
        BluetoothManager.connect(macAddress, new ConnectCallback2() {
            @Override
            public void onConnectSuccess() {
                // 记录已连接设备
                DeviceStorage.saveMacAddress(macAddress);
                DeviceStorage.saveConnectState(macAddress, 1);
                hideLoading();

            }

            @Override
            public void onConnectFail() {
                showConfirmDialog();
            }
        });
    }

    public final void watchConnection() {
        // Registered before connectDevice runs in the scan result, so a break at any later point
        // triggers a reconnect.
        BluetoothManager.setConnectBreakListener(macAddress, new ConnectBreakCallback() {
            @Override
            public void onConnectBreak() {
                connectDevice();
            }
        });
    }

    public final void scanForDevices() {
        BluetoothManager.startScan(new ResultCallback() {
            @Override
            public void onResult(String address, String name) {
                // Only the first device is kept. For example, if results for A and then B arrive,
                // A sets macAddress and B returns here.
                if (!TextUtils.isEmpty(macAddress)) {
                    return;
                }
                macAddress = address;
                deviceName = name;
                // The scan is stopped before connecting, so no further results race with the
                // connection.
                BluetoothManager.stopScan();
                watchConnection();
                connectDevice();
            }

            @Override
            public void onStop() {
            }

            // The end of a scan also routes to the retry dialog.
            @Override
            public void onFinish() {
                showConfirmDialog();
            }

            @Override
            public void onStart() {
                showLoading();
            }
        });
    }

    /**
     * The dialog cannot be dismissed, so the user must pick one button. Confirm scans again when
     * no address is known and reconnects otherwise; cancel closes the screen.
     */
    public final void showConfirmDialog() {
        BottomHintDialog dialog = new BottomHintDialog(this) {
            @Override
            public void onConfirm() {
                if (TextUtils.isEmpty(macAddress)) {
                    scanForDevices();
                } else {
                    connectDevice();
                }
            }

            @Override
            public void onCancel() {
                finish();
            }
        };
        dialog.setCancelable(false);
        dialog.confirmView.setTextColor(AppConfig.getThemeColor());
        dialog.show();
    }


    /**
     * Safe to call repeatedly, since the spin is created only once. It turns 0 to 720 degrees
     * every 1500 ms at a linear rate (two turns, about 480 degrees per second) and repeats until
     * ended.
     */
    public final void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        buttonContainer.setVisibility(View.GONE);
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0f, 720f);
            rotateAnimator.setDuration(1500L);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.start();
        }
    }

    /**
     * Ending and clearing the animator lets the next showLoading start a fresh spin.
     */
    public final void hideLoading() {
        buttonContainer.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        if (rotateAnimator != null) {
            rotateAnimator.end();
            rotateAnimator = null;
        }
    }


    @Override
    public int getLayoutId() {
        return AppResources.Layout2.C0;
    }
}
