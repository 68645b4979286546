package com.quatatix.smart.rope.lib.ble.broadlink;

import com.quatatix.smart.rope.lib.bean.RopeDevice;
import com.quatatix.smart.rope.lib.ble.BaseBleUtils;

/**
 * 博联跳绳搜索结果封装
 */
public class BroadlinkDeviceInfo {

    public RopeDevice ropeDevice;
    public Object bleDeviceInfo;

    /**
     * The model is always ROPE_BROAD_LINK_MODEL. bleDeviceInfo is kept untyped.
     */
    public BroadlinkDeviceInfo(Object bleDeviceInfo, String mac, String name) {
        this.bleDeviceInfo = bleDeviceInfo;
        ropeDevice = new RopeDevice();
        ropeDevice.setMac(mac);
        ropeDevice.setName(name);
        ropeDevice.setModel(BaseBleUtils.ROPE_BROAD_LINK_MODEL);
    }
}
