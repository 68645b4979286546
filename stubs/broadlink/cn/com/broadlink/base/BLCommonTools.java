package cn.com.broadlink.base;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Broadlink cloud SDK's BLCommonTools (proprietary): hex, MD5 and AES helpers and
 * the SDK's log.
 */
public class BLCommonTools {

    public static final String TAG = "BLSDK";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void handleError(Exception e) {
        Log.e(TAG, "error", e);
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            handleError(e);
            return null;
        }
    }

    public static byte[] parseStringToByte(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * AES-CBC without padding (zero IV): the text's UTF-8 bytes are filled up with zeros to a whole
     * block.
     */
    public static byte[] aesNoPadding(byte[] key, String text) {
        try {
            byte[] plain = text.getBytes(StandardCharsets.UTF_8);
            plain = Arrays.copyOf(plain, (plain.length + 15) / 16 * 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
            return cipher.doFinal(plain);
        } catch (Exception e) {
            handleError(e);
            return null;
        }
    }
}
