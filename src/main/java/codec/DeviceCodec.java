/*
 * Static helpers that build the cloud's string ids from raw device data and keep no state. A
 * caller builds the did from the MAC first and passes that did on to encodeToken and encodeSubDid,
 * while encodePid depends only on the product type.
 */
package codec;

import app.utils.ByteUtil;
import app.utils.SignUtil;

/**
 * Ids the gateway cloud knows devices by. A did is the MAC left-padded with zeros to 32 hex chars;
 * a pid is 24 zeros followed by the product type as 4 little-endian bytes, so type 44274 gives
 * "000000000000000000000000f2ac0000" and 10024 gives "00000000000000000000000028270000".
 */
public class DeviceCodec {

    /**
     * The MAC is lower-cased before padding, so upper- and lower-case input give the same did.
     */
    public static String encodeDid(String mac) {
        return ByteUtil.padLeft(mac.toLowerCase(), 32);
    }

    /**
     * The device token is bound to its did: MD5 of the did followed by the token from the device,
     * as lower-case hex. Build the did first.
     */
    public static String encodeToken(String did, String token) {
        return SignUtil.sign(did + token).toLowerCase();
    }

    /**
     * The 24 zero chars plus 8 hex chars from the 4 bytes give the same 32-char length as a did.
     */
    public static String encodePid(int type) {
        return ByteUtil.padLeft("", 24)
                + ByteUtil.bytesToHexChars(ByteUtil.intToBytesLittleEndian(type)).toLowerCase();
    }

    /**
     * A thermometer under a gateway is named by the gateway's did and its short address, e.g. "7"
     * under did D gives "D_7".
     */
    public static String encodeSubDid(String did, String shortAddr) {
        return did + "_" + shortAddr;
    }
}
