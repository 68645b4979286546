package cn.com.broadlink.blelight.interfaces;

import cn.com.broadlink.blelight.bean.BLEDeviceInfo;

/**
 * Stand-in for the Broadlink BLE light SDK's OnDevScanCallback (proprietary): a device answering
 * the discover broadcast.
 */
public interface OnDevScanCallback {
    void onCallback(BLEDeviceInfo info);
}
