/*
 * Holds one found device entry as a serializable bean with text mac and name, an int model code
 * and an untyped Object slot for further device info. Setters store values unchecked, so unset
 * strings and the Object read back as null and deviceModel as 0.
 */
package com.quatatix.smart.core.model;

import java.io.Serializable;

public class SearchRopeItemModel implements Serializable {

    private String mac;
    private String name;
    private int deviceModel;

    private Object broadlinkDeviceInfo;

    public Object getBroadlinkDeviceInfo() {
        return broadlinkDeviceInfo;
    }


    public int getDeviceModel() {
        return deviceModel;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public void setBroadlinkDeviceInfo(Object broadlinkDeviceInfo) {
        this.broadlinkDeviceInfo = broadlinkDeviceInfo;
    }

    public void setDeviceModel(int deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }
}
