/*
 * Builds the hex command strings the controller writes: a clock-sync frame from the current local
 * time, and two fixed read commands queued right after connecting.
 */
package bluetooth.control;

import java.util.Calendar;
import java.util.Date;

import app.utils.ByteUtil;

public class CommandBuilder {
    // 构建时间同步指令：A50B04 + 十六进制的年(4位)、月日时分秒(各2位)
    public static String buildTimeCommand() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        String year = Integer.toHexString(calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
        String month = Integer.toHexString(calendar.get(Calendar.MONTH)+1);
        String day = Integer.toHexString(calendar.get(Calendar.DAY_OF_MONTH));
        String hour = Integer.toHexString(calendar.get(Calendar.HOUR_OF_DAY));
        String minute = Integer.toHexString(calendar.get(Calendar.MINUTE));
        String second = Integer.toHexString(calendar.get(Calendar.SECOND));

        // Each field is padded to a fixed width: 4 hex digits for the year and 2 for the rest. For
        // example, 9:05:07 gives hour 09, minute 05 and second 07. toUpperCase then makes any hex
        // letters uppercase.
        String command = "A50B04" +
                ByteUtil.padLeft(year, 4) +
                ByteUtil.padLeft(month, 2) +
                ByteUtil.padLeft(day, 2) +
                ByteUtil.padLeft(hour, 2) +
                ByteUtil.padLeft(minute, 2) +
                ByteUtil.padLeft(second, 2);

        return command.toUpperCase();
    }

    public static String getReadInfoCommand() {
        return "A50402";
    }

    public static String getReadStatusCommand() {
        return "A50403";
    }
}
