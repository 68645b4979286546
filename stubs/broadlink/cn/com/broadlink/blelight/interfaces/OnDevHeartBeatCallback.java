package cn.com.broadlink.blelight.interfaces;

/**
 * Stand-in for the Broadlink BLE light SDK's OnDevHeartBeatCallback (proprietary): a heartbeat of
 * the device at a short address.
 */
public interface OnDevHeartBeatCallback {
    void onCallback(int addr, int type, String data);
}
