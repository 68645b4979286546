/*
 * Static helpers that return command strings as hex text; the time-sync command adds the current
 * local date and time, each field in hex and zero-padded.
 */
package app.sport;

import java.util.Calendar;
import java.util.Date;

/**
 * 跳绳指令构建器（静态工具类）
 * 统一管理 A5 协议指令的构建逻辑
 */
public class CommandBuilder {

    /**
     * Pads on the left with '0' up to len and leaves longer strings as they are, so "b" padded to
     * 2 gives "0b".
     */
    public static String padLeft(String src, int len) {
        String zero = "0";
        while (src.length() < len) {
            src = zero + src;
        }
        return src;
    }

    /**
     * 构建时间同步指令（A50B06开头）
     */
    public static String buildTimeSyncCommand() {
        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date());
        String year = Integer.toHexString(instance.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so 11 becomes 12 and is written "0c"; Integer.toHexString
        // gives lower-case digits, and the year takes four of them, the other fields two.
        String month = Integer.toHexString(instance.get(Calendar.MONTH) + 1);
        String day = Integer.toHexString(instance.get(Calendar.DAY_OF_MONTH));
        String hour = Integer.toHexString(instance.get(Calendar.HOUR_OF_DAY));
        String minute = Integer.toHexString(instance.get(Calendar.MINUTE));
        String second = Integer.toHexString(instance.get(Calendar.SECOND));
        year = padLeft(year, 4);
        month = padLeft(month, 2);
        day = padLeft(day, 2);
        hour = padLeft(hour, 2);
        minute = padLeft(minute, 2);
        second = padLeft(second, 2);
        return "A50B06" + year + month + day + hour + minute + second;
    }

    /**
     * 构建 A505030 开头的指令
     */
    public static String buildModeCommand(int mode) {
        // mode is appended in decimal with no padding, so 3 gives "A5050303" and 12 gives
        // "A50503012".
        return "A505030" + mode;
    }

    /**
     * 构建指令 A50404
     */
    public static String buildStatusQuery() {
        return "A50404";
    }

    /**
     * 构建指令 A5080201000000
     * 参数未使用，指令固定
     */
    public static String buildSyncCommand(int hostId) {
        return "A5" + "08" + "0201" + "000000";
    }
}
