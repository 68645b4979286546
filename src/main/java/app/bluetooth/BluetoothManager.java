package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import app.ble.BleClient;
import app.ble.model.BleResponse;
import app.ble.response.NotifyCallback;
import app.ble.response.WriteCallback;
import app.ble.status.DisconnectCallback;
import app.listener.ConnectBreakCallback;
import app.listener.ConnectCallback2;
import app.listener.ResultCallback;
import app.search.ScanResult;
import app.search.SearchResults;
import app.search.listener.MeasureListener;
import app.sport.CommandBuilder;
import app.sport.SportPacketParser;
import app.utils.ByteUtil;
import app.utils.LogUtil;

/**
 * NYC 设备蓝牙管理：扫描、连接、断线监听和指令收发（静态工具类）。
 * <p>
 * The device speaks the A5/5A frames: commands built by CommandBuilder are written to FFE5/FFE9,
 * and every notification on FFE0/FFE4 goes to SportPacketParser, whose results reach the screens
 * through SportDataManager. Connect state: 0 not connected, 1 connected.
 */
public class BluetoothManager {

    public static final String SERVICE_UUID = "0000ffe5-0000-1000-8000-00805f9b34fb";
    public static final String WRITE_CHARACTERISTIC_UUID = "0000ffe9-0000-1000-8000-00805f9b34fb";
    public static final String NOTIFY_SERVICE_UUID = "0000ffe0-0000-1000-8000-00805f9b34fb";
    public static final String NOTIFY_CHARACTERISTIC_UUID = "0000ffe4-0000-1000-8000-00805f9b34fb";

    /**
     * 扫描时长（毫秒）
     */
    public static final int SCAN_DURATION = 15000;

    public static BleClient bleClient;

    public static int connectState = 0;

    public static boolean autoConnect;

    public static ResultCallback scanCallback;

    /**
     * One break listener per device address. A disconnect asked for by the app is no break, so
     * disconnect and reset drop the listener first.
     */
    public static Map<String, ConnectBreakCallback> breakListeners = new HashMap<>();

    public static Set<String> watchedMacs = new HashSet<>();

    /**
     * Builds the client. With auto connect on, the device connected last time is connected again
     * in the background.
     */
    public static void register(Context context) {
        if (bleClient == null) {
            bleClient = new BleClient(context.getApplicationContext());
        }
        String mac = DeviceStorage.getMacAddress();
        if (autoConnect && connectState != 1 && !TextUtils.isEmpty(mac)) {
            connect(mac, null);
        }
    }

    public static void setAutoConnect(boolean enable) {
        autoConnect = enable;
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static int getConnectState() {
        return connectState;
    }

    public static void setConnectState(int state) {
        connectState = state;
    }

    /**
     * Every named device that answers is handed on as onResult(address, name); the caller picks.
     * onStart marks that the search is running, onFinish that it ended on its own without the
     * caller stopping it (nothing taken), and onStop follows stopScan.
     */
    public static void startScan(ResultCallback callback) {
        scanCallback = callback;
        SearchResults request = new SearchResults.Builder().addItemIfEnabled(SCAN_DURATION).build();
        bleClient.search(request, new MeasureListener() {
            @Override
            public void onScanStart() {
                if (callback == scanCallback) {
                    callback.onStart();
                }
            }

            @Override
            public void onScanTimeout() {
                if (callback == scanCallback) {
                    scanCallback = null;
                    callback.onFinish();
                }
            }

            @Override
            public void onScanStop() {
            }

            @Override
            public void onScanResult(ScanResult result) {
                if (callback == scanCallback && !TextUtils.isEmpty(result.getName())) {
                    callback.onResult(result.getAddress(), result.getName());
                }
            }
        });
    }

    public static void stopScan() {
        ResultCallback callback = scanCallback;
        scanCallback = null;
        if (bleClient != null) {
            bleClient.stopSearch();
        }
        if (callback != null) {
            callback.onStop();
        }
    }

    /**
     * On success the notifications are subscribed, the device clock is set and the state becomes
     * 1; a lost link then reaches the address's break listener. callback may be null.
     */
    public static void connect(String mac, ConnectCallback2 callback) {
        bleClient.connect(mac, new app.ble.response.ConnectCallback2() {
            @Override
            public void onConnectResult(int code, BleResponse response) {
                if (code != 0) {
                    connectState = 0;
                    if (callback != null) {
                        callback.onConnectFail();
                    }
                    return;
                }
                connectState = 1;
                subscribe(mac);
                // The client keeps disconnect callbacks for good, so each address gets one.
                if (watchedMacs.add(mac)) {
                    bleClient.registerDisconnectCallback(mac, new DisconnectCallback() {
                        @Override
                        public void onDisconnect(String device, int reason) {
                            // The client also reports each new link here; only a lost one counts.
                            if (reason == BleClient.STATUS_CONNECTED) {
                                return;
                            }
                            connectState = 0;
                            ConnectBreakCallback listener = breakListeners.get(mac);
                            if (listener != null) {
                                listener.onConnectBreak();
                            }
                        }
                    });
                }
                if (callback != null) {
                    callback.onConnectSuccess();
                }
            }
        });
    }

    public static void subscribe(String mac) {
        bleClient.subscribe(mac, UUID.fromString(NOTIFY_SERVICE_UUID), UUID.fromString(NOTIFY_CHARACTERISTIC_UUID), new NotifyCallback() {
            @Override
            public void onSubscribed(int code) {
                // 订阅成功后同步设备时间
                if (code == 0) {
                    write(mac, CommandBuilder.buildTimeSyncCommand());
                }
            }

            @Override
            public void onNotify(UUID service, UUID character, byte[] bytes) {
                SportPacketParser.parseSportPacket(ByteUtil.bytesToHexChars(bytes).toUpperCase());
            }
        });
    }

    public static void write(String mac, String commandHex) {
        bleClient.write(mac, UUID.fromString(SERVICE_UUID), UUID.fromString(WRITE_CHARACTERISTIC_UUID),
                ByteUtil.hexToBytes(commandHex), new WriteCallback() {
                    @Override
                    public void onWriteResult(int code) {
                        LogUtil.logError("NYC指令 " + commandHex + " 结果 " + code);
                    }
                });
    }

    public static void setConnectBreakListener(String mac, ConnectBreakCallback listener) {
        breakListeners.put(mac, listener);
    }

    public static void disconnect(String mac) {
        breakListeners.remove(mac);
        if (bleClient != null) {
            bleClient.disconnect(mac);
        }
    }

    /**
     * Drops every break listener and the scan callback, so tearing a screen down causes no
     * reconnect.
     */
    public static void reset() {
        breakListeners.clear();
        scanCallback = null;
    }
}
