package cn.com.broadlink.bleconfig.util;

/**
 * Stand-in for the Broadlink BLE-config SDK's EConvertUtils (proprietary): bytes as lower-case hex.
 */
public class EConvertUtils {

    public static String bytes2HexStr(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
