/*
 * Serializable bean of ten gateway fields, nine strings plus the int devicetypeflag, each read and
 * written only through its own getter and setter with no validation, so a field that was never set
 * returns null, or 0 for devicetypeflag.
 */
package com.quatatix.smart.thermometer.param;

import java.io.Serializable;

public class GatewayData implements Serializable {
    /**
     * The spelling blecatetory is shared by the field and both accessors, so renaming one without
     * the others breaks the getter/setter pairing that bean-based tools go by.
     */
    private String blecatetory;
    private String bletoken;
    /**
     * The only primitive field; 0 is both its default and a value that can be set, so callers
     * cannot tell the two apart.
     */
    private int devicetypeflag;
    private String devname;
    private String did;
    private String pid;
    private String room;
    private String sdid;
    private String shortaddr;
    private String spid;

    public String getBlecatetory() {
        return blecatetory;
    }

    public String getBletoken() {
        return bletoken;
    }

    public int getDevicetypeflag() {
        return devicetypeflag;
    }

    public String getDevname() {
        return devname;
    }

    public String getDid() {
        return did;
    }

    public String getPid() {
        return pid;
    }

    public String getRoom() {
        return room;
    }

    public String getSdid() {
        return sdid;
    }

    public String getShortaddr() {
        return shortaddr;
    }

    public String getSpid() {
        return spid;
    }

    public void setBlecatetory(String blecatetory) {
        this.blecatetory = blecatetory;
    }

    public void setBletoken(String bletoken) {
        this.bletoken = bletoken;
    }

    public void setDevicetypeflag(int devicetypeflag) {
        this.devicetypeflag = devicetypeflag;
    }

    public void setDevname(String devname) {
        this.devname = devname;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setSdid(String sdid) {
        this.sdid = sdid;
    }

    public void setShortaddr(String shortaddr) {
        this.shortaddr = shortaddr;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }
}
