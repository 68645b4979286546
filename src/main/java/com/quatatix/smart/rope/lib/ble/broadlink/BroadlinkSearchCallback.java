package com.quatatix.smart.rope.lib.ble.broadlink;

/**
 * Receives each Broadlink rope found, wrapped as BroadlinkDeviceInfo.
 */
public interface BroadlinkSearchCallback {
    void onFoundDevice(BroadlinkDeviceInfo cb);
}
