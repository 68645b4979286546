/*
 * Date helpers built on SimpleDateFormat: parsing and formatting by pattern, reformatting, adding
 * days, month start and end, duration text, and shifting UTC+8 wall times to the device zone.
 * Methods that catch ParseException return 0 or the input string; reformatDate, addDays and
 * parseDate pass it to the caller. Each call creates its own formatter, so no formatter instance
 * is shared.
 */
package app.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    /**
     * 计算两个日期之间相差的天数
     */
    public static int daysBetween(String startDate, String endDate) {
        long startTime = 0;
        long endTime = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Parsing both dates in UTC keeps every day exactly 24 hours long, so daylight-saving
            // days do not skew the division.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date sDate = sdf.parse(startDate);
            Date eDate = sdf.parse(endDate);
            startTime = sDate.getTime();
            endTime = eDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure returns 0, the same as two equal dates.
            return 0;
        }
        // Integer division truncates toward zero, and an end date before the start date gives a
        // negative count.
        return (int) ((endTime - startTime) / (24L * 60 * 60 * 1000));
    }

    /**
     * 将标准时间转化为手机本地时间
     *
     * @param standardTime  标准格式时间
     * @param pattern       时间格式
     */
    public static String convertToLocalTime(String standardTime, String pattern) {
        if (TextUtils.isEmpty(standardTime)) {
            return standardTime;
        }
        try {
            String localTimeZone;   // 北京时间
            String standardTimeZone; // 手机本地时区
            Date localDate = new Date();
            // Formats the current instant as UTC+8 wall time, then as device-zone wall time, and
            // parses both in the device zone. Their difference is the offset between the zones.
            // For example, with the device in UTC, 08:00 minus 00:00 gives eight hours.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08")); // 北京时间
            localTimeZone = dateFormat.format(localDate);
            dateFormat.setTimeZone(TimeZone.getDefault());
            standardTimeZone = dateFormat.format(localDate);
            // 北京时间与手机本生时间相差的时间
            long millisecond = dateFormat.parse(localTimeZone).getTime() - dateFormat.parse(standardTimeZone).getTime();

            // The input is read as UTC+8 wall time and the offset is subtracted. Formatting back
            // in UTC+8 then yields the wall time of that same instant in the device zone.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
             // 标准时间转成北京时间的毫秒数
            long standardMillisecond = format.parse(standardTime).getTime();
            // 减去偏移毫秒数就可以得到手机本地时间的毫秒数
            long localMillisecond = standardMillisecond - millisecond;
            return format.format(new Date(localMillisecond));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // On a parse error the input is returned unchanged, as it is for null or empty input.
        return standardTime;
    }

    /**
     * Throws ParseException if inDate does not match inPattern.
     */
    public static String reformatDate(String inDate, String inPattern, String outPattern) throws ParseException {
        Date date = parseDate(inDate, inPattern);
        return formatDate(date, outPattern);
    }


    /**
     * 根据给定的格式将日期对象格式化为字符串
     *
     * @param date    日期对象
     * @param pattern 输出的时间格式
     * @return 格式化后的时间字符串
     */
    public static String formatDate(Date date, String pattern) {
        // 设置日期格式
        SimpleDateFormat df = new SimpleDateFormat();
        // 应用日期格式
        df.applyPattern(pattern);
        // A no-argument SimpleDateFormat uses the device's default locale and time zone;
        // applyPattern only replaces the pattern.
        return df.format(date);
    }

    /**
     * Builds "yyyy-MM-dd" for the last day of the given date's month. If the date doesn't parse,
     * safeFormatDate returns the input and parseInt yields 0, so the result is the input followed
     * by "-31".
     */
    public static String getMonthEnd(String date) {
        String month = DateUtil.safeFormatDate(date, "yyyy-MM-dd", "MM");
        int monthInteger = NumberUtil.parseInt(month);
        String dayStr = "31";
        String year = DateUtil.safeFormatDate(date, "yyyy-MM-dd", "yyyy");
        int yearInteger = NumberUtil.parseInt(year);
        switch (monthInteger) {
            case 2:
                //判断该年是不是闰年(能被4整除且不能被100整除, 或者能被400整除)
                //不是闰年返回28天
                if ((yearInteger % 400 == 0) || (yearInteger % 4 == 0 && yearInteger % 100 != 0)) {
                    dayStr = "29";
                } else {
                    dayStr = "28";
                }
                break;
            // Months not listed (1, 3, 5, 7, 8, 10, 12) keep the default "31".
            case 4:
            case 6:
            case 9:
            case 11:
                dayStr = "30";
        }
        return DateUtil.safeFormatDate(date, "yyyy-MM-dd", "yyyy-MM") + "-" + dayStr;
    }

    public static String getMonthStart(String date) {
        // Reuses the year and month of the input; an unparseable input comes back with "-01"
        // appended.
        return DateUtil.safeFormatDate(date, "yyyy-MM-dd", "yyyy-MM") + "-01";
    }


    /**
     * 在给定日期上加减天数
     *
     * @param dateStr   需要转换的时间
     * @param day       加减的天数
     * @param pattern   需要转换的时间的格式
     */
    public static String addDays(String dateStr, int day, String pattern) throws ParseException {
        // Calendar.add rolls over month and year boundaries, and a negative day count moves
        // backward.
        Calendar nowTime = Calendar.getInstance();
        nowTime.setTime(DateUtil.parseDate(dateStr, pattern));
        nowTime.add(Calendar.DATE, day);
        Date time = nowTime.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(time);
    }


    /**
     * 获取n天后的时间
     *
     * @param day       天数
     * @param pattern   需要转换的时间的格式
     */
    public static String getDateAfterDays(int day, String pattern) {
        // Counts from the current time in the default time zone.
        Calendar nowTime = Calendar.getInstance();
        nowTime.add(Calendar.DATE, day);
        Date time = nowTime.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(time);
    }

    /**
     * 格式化时间 ：时分
     *
     * @param second  秒
     * @return "01时23分"
     */
    public static String formatHourMinute(long second) {
        // Hours are not wrapped at 24: 90000 seconds gives "25时00分".
        long m = (second / 60) % 60;
        long h = (second / 3600);
        return String.format(Locale.US, "%02d时%02d分", h, m);
    }

    /**
     * 格式化时间 ：时分秒
     *
     * @param second  秒
     * @return "01时23分45秒"
     */
    public static String formatDuration(long second) {
        // Under an hour, the hour part is dropped: 75 gives "01分15秒", while 3725 gives
        // "01时02分05秒".
        long s = second % 60;
        long m = (second / 60) % 60;
        long h = (second / 3600);
        if (h == 0) {
            return String.format(Locale.US, "%02d分%02d秒", m, s);
        }
        return String.format(Locale.US, "%02d时%02d分%02d秒", h, m, s);
    }

    /**
     * 格式化时间 ：时分秒
     *
     * @param second  秒
     * @return "01:23:45"
     */
    public static String formatClock(long second) {
        long s = second % 60;
        long m = (second / 60) % 60;
        long h = (second / 3600);
        if (h == 0) {
            // 59 gives "00:59", and 3725 gives "01:02:05".
            return String.format(Locale.US, "%02d:%02d", m, s);
        }
        return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
    }

    /**
     * <li>对时间字符串进行格式化，并返回相应的日期对象
     * <li>根据给定的格式将时间字符串转化为日期对象
     *
     * @param date    时间的字符串形式
     * @param pattern 时间字符串的格式（yyyy代表年，MM代表月，dd代表日，hh代表小时，mm代表分钟，ss代表秒）
     * @return java.util.Date
     */
    public static Date parseDate(String date, String pattern) throws ParseException {
        // 设置日期格式
        SimpleDateFormat df = new SimpleDateFormat();
        // 应用日期格式
        df.applyPattern(pattern);
        // DateFormat.parse(String) can succeed without consuming the whole text, and
        // SimpleDateFormat is lenient by default, so out-of-range fields roll over.
        return df.parse(date);
    }

    /**
     * Returns the original string whenever parsing fails.
     */
    public static String safeFormatDate(String date, String inPattern, String outPattern) {
        try {
            return formatDate(parseDate(date, inPattern), outPattern);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * 获取本地时间 yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTime(String time) {
        // Uses the same pattern for input and output.
        return convertToLocalTime(time, "yyyy-MM-dd HH:mm:ss");
    }
}
