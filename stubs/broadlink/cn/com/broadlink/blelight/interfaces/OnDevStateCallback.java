package cn.com.broadlink.blelight.interfaces;

/**
 * Stand-in for the Broadlink BLE light SDK's OnDevStateCallback (proprietary): a state report of
 * the device at a short address; type tells what the bytes hold.
 */
public interface OnDevStateCallback {
    void onCallback(int addr, int type, byte[] bytes);
}
