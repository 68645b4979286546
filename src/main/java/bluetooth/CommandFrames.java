/*
 * Builds the hex-string command frames that the manager's handler writes to a connected
 * thermometer. Most frames are a fixed header plus fields, closed by the two-byte check value
 * Crc16Util computes over everything before it; the read frame is entirely fixed text. The date
 * and time frames read the phone's Calendar at call time, so each call carries the current clock.
 */
package bluetooth;

import app.utils.ByteUtil;

import java.util.Calendar;

public class CommandFrames {

    public static String buildQueryCommand() {
        StringBuffer sb = new StringBuffer("0108");
        sb.append("0104").append("0001");
        sb.append(Crc16Util.crcOfHex(sb.toString()));
        return sb.toString();
    }

    public static String buildDateCommand() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the + 1; month and day are each encoded as one byte.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        StringBuffer sb = new StringBuffer("0109");
        sb.append(ByteUtil.byteToHex(ByteUtil.intToByte(month)))
                .append(ByteUtil.byteToHex(ByteUtil.intToByte(day)))
                .append("FF")
                .append("00");
        sb.append(Crc16Util.crcOfHex(sb.toString()));
        return sb.toString();
    }

    public static String buildUnitCommand(boolean isC) {
        StringBuffer sb = new StringBuffer("0112");
        // The last field is 00 when isC is true and 01 otherwise.
        sb.append("0103").append("0001").append("0200").append(isC?"00":"01");
        sb.append(Crc16Util.crcOfHex(sb.toString()));
        return sb.toString();
    }

    public static String buildTimeCommand() {
        StringBuffer sb = new StringBuffer("0113");
        sb.append("0105").append("0004").append("08");

        Calendar calendar = Calendar.getInstance();
        // Keeps the year string from its third character on, so a four-digit year becomes its last
        // two digits.
        int year = Integer.parseInt((calendar.get(Calendar.YEAR) + "").substring(2));
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and is sent unchanged.
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        sb.append(ByteUtil.byteToHex(ByteUtil.intToByte(year)))
                .append(ByteUtil.byteToHex(ByteUtil.intToByte(month)))
                .append(ByteUtil.byteToHex(ByteUtil.intToByte(day)))
                .append(ByteUtil.byteToHex(ByteUtil.intToByte(hour)))
                .append(ByteUtil.byteToHex(ByteUtil.intToByte(minute)))
                .append(ByteUtil.byteToHex(ByteUtil.intToByte(second)))
                .append("00")
                .append(ByteUtil.byteToHex(ByteUtil.intToByte(week)));
        sb.append(Crc16Util.crcOfHex(sb.toString()));
        return sb.toString();
    }

    public static String buildReadCommand() {
        StringBuffer sb = new StringBuffer("0104");
        // No check value is computed, so every call returns the same string.
        sb.append("0001").append("0002").append("20").append("0b");
        return sb.toString();
    }

    public static String buildPollCommand() {
        StringBuffer sb = new StringBuffer("0107");
        sb.append("0103").append("0001");
        sb.append(Crc16Util.crcOfHex(sb.toString()));
        return sb.toString();
    }

}
