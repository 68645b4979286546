package cn.com.broadlink.bleconfig.interfaces;

import cn.com.broadlink.bleconfig.bean.BLEConfigCallbackInfo;

/**
 * Stand-in for the Broadlink BLE-config SDK's OnBLEConfigCallback (proprietary): the answers of a
 * configuration run, its time running out, or its stop.
 */
public interface OnBLEConfigCallback {
    void onConfigResult(BLEConfigCallbackInfo info);

    void onTimeout();

    void onStopped();
}
