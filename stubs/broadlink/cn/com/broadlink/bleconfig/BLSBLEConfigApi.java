package cn.com.broadlink.bleconfig;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import cn.com.broadlink.bleconfig.bean.BLEConfigCallbackInfo;
import cn.com.broadlink.bleconfig.bean.BLEConfigInfoV2;
import cn.com.broadlink.bleconfig.interfaces.OnBLEConfigCallback;

import java.util.function.Consumer;

/**
 * Stand-in for the Broadlink BLE-config SDK's BLSBLEConfigApi (proprietary, not served by any Maven
 * registry). A configuration run holds the network to hand over (configInfo) and its callback until
 * a gateway answers, the time runs out (onTimeout) or it is stopped (onStopped). Each run is
 * handed to deviceSide (a gateway stand-in listening), which answers through receiveConfigResult;
 * an answer reaches the callback only while a run and the receive service are going.
 */
public class BLSBLEConfigApi {

    public static Application application;
    public static boolean receiving;
    public static BLEConfigInfoV2 configInfo;
    public static OnBLEConfigCallback callback;
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static Consumer<BLEConfigInfoV2> deviceSide;

    public static Runnable timeout = new Runnable() {
        @Override
        public void run() {
            OnBLEConfigCallback timedOut = callback;
            configInfo = null;
            callback = null;
            if (timedOut != null) {
                timedOut.onTimeout();
            }
        }
    };

    public static void init(Application app) {
        application = app;
    }

    public static void startBleReceiveService() {
        receiving = true;
    }

    public static void stopBleReceiveService() {
        receiving = false;
    }

    public static void startDeviceConfigWithInfoV2(BLEConfigInfoV2 info, int timeoutMillis, OnBLEConfigCallback configCallback) {
        handler.removeCallbacks(timeout);
        configInfo = info;
        callback = configCallback;
        handler.postDelayed(timeout, timeoutMillis);
        if (deviceSide != null) {
            deviceSide.accept(info);
        }
    }

    public static void stopDeviceConfig() {
        handler.removeCallbacks(timeout);
        OnBLEConfigCallback stopped = callback;
        configInfo = null;
        callback = null;
        if (stopped != null) {
            stopped.onStopped();
        }
    }

    // The device side: what a gateway stand-in answers.

    public static void receiveConfigResult(BLEConfigCallbackInfo info) {
        if (receiving && callback != null) {
            callback.onConfigResult(info);
        }
    }
}
