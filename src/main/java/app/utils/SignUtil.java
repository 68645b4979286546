/*
 * Static helpers for signing requests: sortParams builds the text from the parameters and sign
 * digests a text.
 */
package app.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 接口签名: MD5 digest of the UTF-8 text as upper-case hex (HeaderInterceptor lower-cases it), and
 * the request parameters joined as key=value&key=value in key order.
 */
public class SignUtil {

    public static String sign(String content) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Fixing the encoding to UTF-8 makes the digest the same on every device. ByteUtil
            // turns the digest bytes into hex.
            return ByteUtil.bytesToHexChars(digest.digest(content.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static String sortParams(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap sorts the keys in natural String order whatever map is passed in:
        // {b=2, a=1} gives a=1&b=2. An empty map gives an empty string, a null value prints as
        // null, and a null key makes the copy throw.
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
