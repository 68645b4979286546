package cn.com.broadlink.blelight.bean;

/**
 * Stand-in for the Broadlink BLE light SDK's BLEDeviceInfo (proprietary, not served by any Maven
 * registry): a device found by the discover broadcast, with the group and short address given to it
 * when it is added.
 */
public class BLEDeviceInfo {

    public String did;

    public String name;

    public int type;

    public int groupId;

    public int addr;
}
