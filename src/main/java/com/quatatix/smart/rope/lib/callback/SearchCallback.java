package com.quatatix.smart.rope.lib.callback;

import com.quatatix.smart.rope.lib.bean.RopeDevice;
import com.quatatix.smart.rope.lib.ble.broadlink.BroadlinkDeviceInfo;

public interface SearchCallback {
    void onSearchRope(RopeDevice ropeDevice);

    /**
     * BaseBleUtils search never calls this; only name-matched ropes reach onSearchRope.
     */
    void onSearchBroadlinkRope(BroadlinkDeviceInfo deviceInfo);

    void onSearchEnd();

    void onSearchCancel();
}
