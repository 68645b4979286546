package com.quatatix.smart.rope.lib.ble.broadlink;

/**
 * 博联跳绳配网回调
 */
public interface BroadlinkConfigCallback {
    /**
     * Reports the mac and did of the rope once it is configured.
     */
    void onConfigSuccess(String mac, String did);
}
