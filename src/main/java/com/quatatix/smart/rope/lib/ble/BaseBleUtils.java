package com.quatatix.smart.rope.lib.ble;

import android.text.TextUtils;

import com.quatatix.smart.rope.lib.RopeConnectState;
import com.quatatix.smart.rope.lib.bean.RopeDevice;
import com.quatatix.smart.rope.lib.callback.ConnectCallback;
import com.quatatix.smart.rope.lib.callback.ConnectChangeCallback;
import com.quatatix.smart.rope.lib.callback.HistoryDataCallback;
import com.quatatix.smart.rope.lib.callback.SearchCallback;
import com.quatatix.smart.rope.lib.callback.SkipCallback;
import com.quatatix.smart.rope.lib.callback.SyncTimeCallback;

import app.model2.DeviceState;
import app.rope.BleManagerHolder;
import app.search.ScanResult;
import app.search.SearchResults;
import app.search.listener.MeasureListener;

import java.util.ArrayList;
import java.util.List;

import app.ble.BleClient;
import app.ble.status.BluetoothStateListener;
import app.ble.status.DisconnectCallback;

/**
 * Shared base for the rope BLE implementations. The status, first-connect flag and success counter
 * are static, so every subclass instance sees the same values.
 */
public abstract class BaseBleUtils {

    /**
     * Search matches these by name prefix, and "XL02" is tested before "CK".
     */
    private static final String ROPE_NAME = "XL02";
    private static final String ROPE_NAME_HUAWEI = "CK";

    public static final int ROPE_DEFAULT_MODEL = 0;
    public static final int ROPE_BROAD_LINK_MODEL = 1;
    public static final int ROPE_HUAWEI_MODEL = 2;

    public int continuousMax;
    /**
     * Static, so swapping the active implementation in RopeBleManager keeps the current connection
     * state.
     */
    public static int ropeStatus = RopeConnectState.NO_CONNECT;

    public SkipCallback mSkipCallback;
    public SyncTimeCallback mSyncTimeCallback;
    public HistoryDataCallback mHistoryDataCallback;
    public int battery;
    public static boolean mFirstConnect = true;
    public List<ConnectChangeCallback> mConnectChangeCallbackList = new ArrayList<>();
    public List<DeviceState> mHistoryDataList = new ArrayList<>();
    public static int connectSuccessCount = 0;

    private DisconnectCallback mBleConnectStatusListener; // 连接状态监听
    private BluetoothStateListener mBluetoothStateListener; // 蓝牙状态监听

    /**
     * 断开连接并清空连接状态回调
     */
    public void disconnect(String mac) {
        BleManagerHolder.getBleManager().disconnect(mac);
        // This clears every registered callback, not only those for this mac. Listeners already
        // registered with the manager stay registered.
        mConnectChangeCallbackList.clear();
    }

    public abstract void connect(String mac, int timeoutMillis, ConnectCallback callback);

    /**
     * 设置跳绳个数及时间
     */
    public abstract void setSkipCountAndTime(String mac, int jumpCount, int duration);

    /**
     * 停止跳绳
     */
    public abstract void stopSkip(String mac);

    /**
     * 蜂鸣
     */
    public abstract void buzzer(String mac);

    /**
     * 读取数据
     */
    public abstract void read(String mac);

    public abstract void getHistory(String mac);

    /**
     * 查询电量
     */
    public abstract void requestBattery(String mac);

    /**
     * 同步时间
     */
    public abstract void syncTime(String mac, SyncTimeCallback callback);

    /**
     * 是否支持Buzzer功能
     */
    public abstract boolean buzzerEnable();

    public boolean isOpenBluetooth() {
        return BleManagerHolder.getBleManager().isOpenBluetooth();
    }

    public void setSkipCallback(SkipCallback callback) {
        mSkipCallback = callback;
    }

    public void setHistoryDataCallback(HistoryDataCallback callback) {
        mHistoryDataCallback = callback;
    }

    public int getRopeStatus() {
        return ropeStatus;
    }

    public void setRopeStatus(int status) {
        ropeStatus = status;
    }

    public int getBattery() {
        return battery;
    }

    /**
     * 添加连接状态回调
     */
    public void addConnectStateChangeCallback(String mac, ConnectChangeCallback callback) {
        // Every call registers a fresh connection listener, and earlier ones are not removed. All of
        // them walk the same shared callback list.
        mBleConnectStatusListener = new DisconnectCallback() {
            @Override
            public void onDisconnect(String mac, int status) {
                // 16 表示已连接
                if (status == BleClient.STATUS_CONNECTED) {
                    for (ConnectChangeCallback connectChangeCallback : mConnectChangeCallbackList) {
                        connectChangeCallback.onConnected();
                    }
                } else {
                    // A break is reported only when leaving CONNECTED, so repeated non-16 statuses
                    // notify once. Status 16 itself does not change ropeStatus.
                    if (ropeStatus == RopeConnectState.CONNECTED) {
                        ropeStatus = RopeConnectState.NO_CONNECT;
                        for (ConnectChangeCallback connectChangeCallback : mConnectChangeCallbackList) {
                            connectChangeCallback.onConnectBreak();
                        }
                    }
                }
            }
        };
        BleManagerHolder.getBleManager().registerDisconnectCallback(mac, mBleConnectStatusListener);
        // The Bluetooth switch listener walks the same shared list for every caller, so one is
        // registered, on the first call.
        if (mBluetoothStateListener == null) {
            mBluetoothStateListener = new BluetoothStateListener() {
                @Override
                public void onBluetoothStateChanged(boolean on) {
                    //蓝牙状态改变，上报为断开连接状态
                    if (!on && ropeStatus == RopeConnectState.CONNECTED) {
                        ropeStatus = RopeConnectState.NO_CONNECT;
                        for (ConnectChangeCallback connectChangeCallback : mConnectChangeCallbackList) {
                            connectChangeCallback.onConnectBreak();
                        }
                    }
                }
            };
            BleManagerHolder.getBleManager().addBluetoothStateListener(mBluetoothStateListener);
        }
        // No duplicate check, so adding the same callback twice notifies it twice.
        mConnectChangeCallbackList.add(callback);
    }

    /**
     * The mac is ignored. A null callback does nothing, and remove drops only one occurrence.
     */
    public void removeConnectionStateChangeCallback(String mac, ConnectChangeCallback callback) {
        if (callback != null) {
            mConnectChangeCallbackList.remove(callback);
        }
    }

    /**
     * Each scan result is reported separately, so the same rope can be reported more than once.
     * This path never produces the Broadlink model.
     */
    public void search(int type, final SearchCallback callback) {
        SearchResults searchResults = new SearchResults.Builder().
                addItemIfEnabled(type)
                .build();
        BleManagerHolder.getBleManager().search(searchResults, new MeasureListener() {
            @Override
            public void onScanStart() {
            }

            @Override
            public void onScanResult(ScanResult result) {
                String deviceName = result.getName();
                // A null or empty name skips the result.
                if (!TextUtils.isEmpty(deviceName)) {
                    if (deviceName.startsWith(ROPE_NAME)) {
                        RopeDevice ropeDevice = new RopeDevice();
                        ropeDevice.setName(deviceName);
                        ropeDevice.setMac(result.getAddress());
                        ropeDevice.setModel(ROPE_DEFAULT_MODEL);
                        callback.onSearchRope(ropeDevice);
                    } else if (deviceName.startsWith(ROPE_NAME_HUAWEI)) {
                        RopeDevice ropeDevice = new RopeDevice();
                        ropeDevice.setName(deviceName);
                        ropeDevice.setMac(result.getAddress());
                        ropeDevice.setModel(ROPE_HUAWEI_MODEL);
                        callback.onSearchRope(ropeDevice);
                    }
                }
            }

            @Override
            public void onScanTimeout() {
                callback.onSearchEnd();
            }

            @Override
            public void onScanStop() {
                callback.onSearchCancel();
            }
        });
    }

    /**
     * 取消搜索
     */
    public void cancelSearch() {
        BleManagerHolder.getBleManager().stopSearch();
    }

}
