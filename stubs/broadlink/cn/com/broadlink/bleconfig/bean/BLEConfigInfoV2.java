package cn.com.broadlink.bleconfig.bean;

/**
 * Stand-in for the Broadlink BLE-config SDK's BLEConfigInfoV2 (proprietary, not served by any Maven
 * registry): the Wi-Fi network a gateway is to join, with the family key it is bound under.
 */
public class BLEConfigInfoV2 {

    public String ssid;
    public String password;
    public int type;
    public String familyKey;

    public BLEConfigInfoV2(String ssid, String password, int type) {
        this.ssid = ssid;
        this.password = password;
        this.type = type;
    }

    public void setFamilyKey(String familyKey) {
        this.familyKey = familyKey;
    }
}
