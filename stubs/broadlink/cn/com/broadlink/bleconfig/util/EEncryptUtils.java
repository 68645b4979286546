package cn.com.broadlink.bleconfig.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Broadlink BLE-config SDK's EEncryptUtils (proprietary): Base64 of a text's UTF-8
 * bytes, on one line.
 */
public class EEncryptUtils {

    public static String base64Encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
