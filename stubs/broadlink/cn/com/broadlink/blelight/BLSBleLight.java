package cn.com.broadlink.blelight;

import android.app.Application;

import cn.com.broadlink.blelight.bean.BLEDeviceInfo;
import cn.com.broadlink.blelight.interfaces.OnDevHeartBeatCallback;
import cn.com.broadlink.blelight.interfaces.OnDevScanCallback;
import cn.com.broadlink.blelight.interfaces.OnDevStateCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for the Broadlink BLE light SDK's BLSBleLight (proprietary, not served by any Maven
 * registry). The real SDK talks to its devices by BLE broadcasts; this one records every packet
 * the app asks it to send (sentPackets, as "command:args" text), hands each to deviceSide (a
 * device stand-in listening), and keeps the app's callbacks. A device stand-in answers through the
 * receive* methods, which reach the callbacks only while the receive service is started, as the
 * SDK's answers do.
 */
public class BLSBleLight {

    public static Application application;
    public static String controlKey;
    public static boolean receiving;

    public static OnDevStateCallback devStateCallback;
    public static OnDevHeartBeatCallback heartBeatCallback;
    public static OnDevScanCallback devScanCallback;

    public static final List<String> sentPackets = new ArrayList<>();
    public static Consumer<String> deviceSide;

    public static void init(Application app) {
        application = app;
    }

    public static void setBLEControlKey(String key) {
        controlKey = key;
    }

    public static void setOnDevStateCallback(OnDevStateCallback callback) {
        devStateCallback = callback;
    }

    public static void setOnHeartBeatCallback(OnDevHeartBeatCallback callback) {
        heartBeatCallback = callback;
    }

    public static void setOnDevScanCallback(OnDevScanCallback callback) {
        devScanCallback = callback;
    }

    public static void startBleReceiveService() {
        receiving = true;
    }

    public static void stopBleReceiveService() {
        receiving = false;
    }

    public static void sendStartDiscoverPackage() {
        send("discover");
    }

    public static void sendDiscResWithDevice(BLEDeviceInfo info) {
        send("add:" + info.did + "," + info.groupId + "," + info.addr);
    }

    public static boolean queryDeviceStatusWithAddrs(int[] addrs) {
        StringBuilder sb = new StringBuilder("query:");
        for (int i = 0; i < addrs.length; i++) {
            sb.append(i > 0 ? "," : "").append(addrs[i]);
        }
        send(sb.toString());
        return true;
    }

    public static void passThroughControlWithAddr(int addr, String command) {
        send("passThrough:" + addr + "," + command);
    }

    public static void controlWithDevice(int addr, String command) {
        send("control:" + addr + "," + command);
    }

    public static void controlDevHistoryQuery(int addr, int mask, boolean group) {
        send("historyQuery:" + addr + "," + mask + "," + group);
    }

    public static void controlDevHistoryClear(int addr, boolean group) {
        send("historyClear:" + addr + "," + group);
    }

    public static void send(String packet) {
        synchronized (sentPackets) {
            sentPackets.add(packet);
        }
        if (deviceSide != null) {
            deviceSide.accept(packet);
        }
    }

    // The device side: what a device stand-in answers.

    public static void receiveDevState(int addr, int type, byte[] bytes) {
        if (receiving && devStateCallback != null) {
            devStateCallback.onCallback(addr, type, bytes);
        }
    }

    public static void receiveHeartBeat(int addr, int type, String data) {
        if (receiving && heartBeatCallback != null) {
            heartBeatCallback.onCallback(addr, type, data);
        }
    }

    public static void receiveScan(BLEDeviceInfo info) {
        if (receiving && devScanCallback != null) {
            devScanCallback.onCallback(info);
        }
    }
}
