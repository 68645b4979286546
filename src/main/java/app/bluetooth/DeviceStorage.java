/*
 * Keeps two kinds of state: the last device address persists through SharedPrefs under
 * DEVICE_MAC_KEY, while currentMac and connectStates live only in static fields for this process.
 */
package app.bluetooth;

import java.util.HashMap;
import java.util.Map;

import data.SharedPrefs;
import data.SmartConfig;

/**
 * NYC 设备记录：最后连上的设备地址（保存在 NYC 配置中，自动连接用），以及本次运行中各设备的连接状态和当前运动的设备。
 */
public class DeviceStorage {

    public static final String DEVICE_MAC_KEY = "nyc_device_mac";

    public static String currentMac;

    /**
     * One state per address; a later save for the same address replaces the earlier one.
     */
    public static Map<String, Integer> connectStates = new HashMap<>();

    public static void saveMacAddress(String mac) {
        SharedPrefs.getInstance(SmartConfig.NYC_PREFS).putString(DEVICE_MAC_KEY, mac);
    }

    /**
     * Null when no device has been connected yet.
     */
    public static String getMacAddress() {
        return SharedPrefs.getInstance(SmartConfig.NYC_PREFS).getString(DEVICE_MAC_KEY);
    }

    public static void saveConnectState(String mac, int state) {
        connectStates.put(mac, state);
    }

    public static void setCurrentMac(String mac) {
        currentMac = mac;
    }
}
