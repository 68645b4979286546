/*
 * Converts between bytes, ints, chars and hex or binary text. Bytes are read as unsigned by
 * masking with 0xFF. Big-endian helpers put the high byte first; little-endian helpers put the low
 * byte first.
 */
package app.utils;

public class ByteUtil {

    public static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();


    /**
     * Example: (byte) 0xF0 is -16 as a signed byte and returns 240.
     */
    public static int unsignedByte(byte i) {
        return i & 0xff;
    }

    public static byte intToByte(int i) {
        return (byte) (i & 0xff);
    }

    /**
     * Returns the index of an uppercase hex digit. Any other char, lowercase included, gives -1
     * cast to a byte.
     */
    public static byte hexCharToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Splits the 16-bit char into its high byte, then its low byte.
     */
    public static byte[] charToBytes(char c) {
        return new byte[]{(byte) ((c & 0xFF00) >> 8), (byte) (c & 0x00FF)};
    }

    /**
     * Only the low 8 bits of the parsed int are kept, so "FF" gives -1. Non-hex text throws
     * NumberFormatException.
     */
    public static byte hexToByte(String hex) {
        return ((byte) Integer.parseInt(hex, 16));
    }


    /**
     * 将字节转换为16进制
     */
    public static String byteToHex(byte b) {
        // Masking first stops a negative byte from producing eight hex digits.
        String hex = Integer.toHexString(b & 0xFF);
        if (hex.length() < 2) {
            hex = "0" + hex;
        }
        return hex.toUpperCase();
    }

    /**
     * 字节数组转16进制字符串
     *
     * @param b 需要转换的byte数组
     * @return HexString
     */
    public static String bytesToHex(byte[] b) {
        // Gives the same output as bytesToHexChars but builds a new String for each byte.
        String ret = "";
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            ret += hex.toUpperCase();
        }
        return ret;
    }

    public static String bytesToHexChars(byte[] b) {
        char[] charArray = new char[b.length * 2];
        for (int i = 0; i < b.length; i++) {
            int v = b[i] & 0xFF;
            // Writes the high nibble, then the low nibble: 0x3C becomes '3', 'C'.
            charArray[i * 2] = HEX_CHARS[v >>> 4];
            charArray[i * 2 + 1] = HEX_CHARS[v & 0x0F];
        }
        return new String(charArray);
    }

    /**
     * Left-pads with '0'. A string already at or over len comes back unchanged.
     */
    public static String padLeft(String str, int len) {
        StringBuilder result = new StringBuilder(str);
        while (result.length() < len) {
            result.insert(0, "0");
        }
        return result.toString();
    }


    /**
     * 值转字节数组
     */
    public static byte[] shortToBytes(int s) {
        // Only the low 16 bits are kept: 0x12345 becomes {0x23, 0x45}.
        byte[] targets = new byte[2];
        targets[0] = (byte) ((s >> 8) & 0xFF);
        targets[1] = (byte) (s & 0xFF);
        return targets;
    }


    // 大端数组转换成short
    public static int bytesToShort(byte[] b) {
        // Reads only b[0] and b[1], giving a value from 0 to 65535.
        return b[1] & 0xFF | (b[0] & 0xFF) << 8;
    }


    public static String shortToHex(int num) {
        return bytesToHex(shortToBytes(num));
    }


    /**
     * 大端数组
     * 高位在前，低位在后的顺序，和人的阅读顺序一样。
     */
    public static int bytesToIntBigEndian(byte[] b) {
        int val = 0;
        for (int i = 0; i < b.length; i++) {
            // Byte i is shifted by (3 - i) * 8, so b[0] always lands in the top byte. {0x01, 0x02}
            // gives 0x01020000, and a full 4-byte array gives the usual big-endian int.
            val += (b[i] & 0xff) << ((3 - i) * 8);
        }
        return val;
    }

    /**
     * 值转字节数组
     */
    public static byte[] intToBytesBigEndian(int num) {
        byte[] targets = new byte[4];
        targets[3] = (byte) (num & 0xFF);
        targets[2] = (byte) ((num >> 8) & 0xFF);
        targets[1] = (byte) ((num >> 16) & 0xFF);
        targets[0] = (byte) ((num >> 24) & 0xFF);
        return targets;
    }


    /**
     * hex字符串转字节数组
     *
     * @param str hex字符串
     */
    public static byte[] hexToBytes(String str) {
        // Returns null for null or empty input. The input is uppercased so hexCharToByte can match
        // lowercase digits. With an odd length, the last char is ignored.
        if (str == null || str.equals("")) {
            return null;
        }
        str = str.toUpperCase();
        int length = str.length() / 2;
        char[] hexChars = str.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // Example: "3c" becomes "3C", giving (3 << 4) | 12 = 0x3C.
            d[i] = (byte) (hexCharToByte(hexChars[pos]) << 4 | hexCharToByte(hexChars[pos + 1]));
        }
        return d;
    }


    /**
     * 小端数组
     * 低位在前，高位在后的顺序。
     */
    public static int bytesToIntLittleEndian(byte[] bs) {
        int val = 0;
        for (int i = 0; i < bs.length; i++) {
            // Byte i is shifted by i * 8: {0x02, 0x01} gives 0x0102.
            val += (bs[i] & 0xff) << (i * 8);
        }

        return val;
    }


    /**
     * 值转字节数组
     */
    public static byte[] intToBytesLittleEndian(int num) {
        byte[] targets = new byte[4];
        targets[0] = (byte) (num & 0xFF);
        targets[1] = (byte) ((num >> 8) & 0xFF);
        targets[2] = (byte) ((num >> 16) & 0xFF);
        targets[3] = (byte) ((num >> 24) & 0xFF);
        return targets;
    }


    /**
     * 字节到二进制字符串的转换
     */
    public static String byteToBinary(byte b) {
        // Adding 0x100 forces nine binary digits, so substring(1) leaves exactly eight with
        // leading zeros: 5 becomes "100000101", then "00000101".
        return Integer.toBinaryString((b & 0xFF) + 0x100).substring(1);
    }


    /**
     * 将大端数组转成char
     */
    public static char bytesToChar(byte[] b) {
        // Reads two bytes with b[0] as the high byte.
        return (char) ((b[0] & 0xff) << 8 | (b[1] & 0xff));
    }

}
