/*
 * Computes a 16-bit CRC from a byte array or from hex text with optional spaces. It uses initial
 * value 0xFFFF and reflected polynomial 0xA001, and returns four uppercase hex digits with the low
 * byte first.
 */
package app.utils;

public class Crc16Util {


    /**
     * 字符CRC校验
     *
     * @param commandOrigin 十六进制字符串，可含空格
     * @return 四位十六进制校验值，低字节在前；长度为奇数时返回 "0000"
     */
    public static String crcFromHex(String commandOrigin) {
        commandOrigin = commandOrigin.replace(" ", "");
        int length = commandOrigin.length();
        if (length % 2 != 0) {
            return "0000";
        }
        int l = length / 2;
        byte[] array = new byte[l];
        for (int i = 0; i < l; i++) {
            String tmp = commandOrigin.substring(i * 2, (i + 1) * 2);
            // Integer.valueOf throws NumberFormatException on a non-hex pair; nothing here catches
            // it.
            array[i] = (byte) Integer.valueOf(tmp, 16).intValue();
        }
        return crc16(array);
    }

    public static String crc16(byte[] bytes) {
        int crc = 0xFFFF; // 初始值0xFFFF
        int polynomial = 0xA001; // 多项式
        for (byte b : bytes) {
            // Each byte is XORed into the low end, then eight right shifts process its bits least
            // significant first.
            crc ^= (int) b & 0xFF; // 异或
            for (int j = 0; j < 8; j++) {
                if ((crc & 1) != 0) {
                    crc = (crc >> 1) ^ polynomial;
                } else {
                    crc >>= 1;
                }
            }
        }
        String result = Integer.toHexString(crc).toUpperCase();
        // Pads to four digits: 0x1A becomes "001A".
        if (result.length() != 4) {
            StringBuffer sb = new StringBuffer("0000");
            result = sb.replace(4 - result.length(), 4, result).toString();
        }
        // Swaps the two byte halves: "ABCD" becomes "CDAB".
        result = result.substring(2, 4) + result.substring(0, 2);
        return result;
    }
}
