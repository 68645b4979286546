package cn.com.broadlink.base;

/**
 * Stand-in for the Broadlink cloud SDK's BLApiUrls (proprietary, not served by any Maven registry):
 * the addresses of the cloud's endpoints, under host (the vendor cloud cannot be had; point host
 * at its replacement).
 */
public class BLApiUrls {

    public static String host = "http://127.0.0.1";

    public static class Family {

        public static String URL_KEY_ADN_TIMESTRATRAMP() {
            return host + "/family/keyandtime";
        }
    }
}
