/*
 * Computes a CRC-16 over bytes given as hex text and returns four hex characters, low byte first,
 * ready to append to a frame.
 */
package bluetooth;

public class Crc16Util {

    public static String crcOfHex(String hexStr) {
        hexStr = hexStr.replace(" ", "");
        int len = hexStr.length();
        // Odd-length input returns 0000 instead of throwing.
        if (len % 2 != 0) {
            return "0000";
        }
        len = len / 2;
        byte[] bytes = new byte[len];
        for (int j = 0; j < len; j++) {
            String subStr = hexStr.substring(j * 2, (j + 1) * 2);
            bytes[j] = (byte) Integer.valueOf(subStr, 16).intValue();
        }
        return crc16(bytes);
    }

    public static String crc16(byte[] buffer) {
        int crc = 0x0000FFFF; // 初始值
        int polynomial = 0x0000A001; // 校验公式 CRC-16/MODBUS： x16+x15+x2+1

        for (int index = 0; index < buffer.length; index++) {
            byte b = buffer[index];
            // & binds tighter than ^, so the byte is masked to 0–255 before the XOR, which undoes
            // sign extension.
            crc = crc ^ b & 0x000000FF; // crc与消息的每个8bit字节进行异或运算
            for (int i = 0; i < 8; i++) {
                if ((crc & 0x00000001) != 0) {
                    crc = (crc >> 1) ^ polynomial;
                } else {
                    crc = crc >> 1;
                }
            }
        }
        String s = Integer.toHexString(crc).toUpperCase();
        // Pads on the left: 1A becomes 001A.
        if (s.length() != 4) {
            StringBuffer sb = new StringBuffer("0000");
            s = sb.replace(4 - s.length(), 4, s).toString();
        }
        // Swaps the byte order, so 001A is returned as 1A00.
        StringBuffer sb = new StringBuffer(s.substring(2, 4));
        sb.append(s.substring(0, 2));
        return sb.toString();
    }

}
