/*
 * Helpers for parsing and formatting numbers. The parse methods log the exception and return 0
 * instead of throwing. Rounding and formatting use Locale.ENGLISH, so the decimal separator is
 * always '.'. toChineseNumber spells positive ints in Chinese numerals.
 */
package app.utils;

import java.util.Locale;

public class NumberUtil {

    /**
     * 阿拉伯数字转中文数字 1 转 一
     */
    public static String toChineseNumber(int number) {
        String[] chineseNumberStrs = new String[]{"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        String[] units = new String[]{"", "十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千"};
        String chineseNumber = "";
        int unitPos = 0;
        // Builds the text from the lowest digit up, each digit followed by its place unit. 105
        // gives "五", then "零十五", then "一百零十五". Zero or a negative number leaves the text empty,
        // which returns "零".
        while (number > 0) {
            chineseNumber = chineseNumberStrs[number % 10] + units[unitPos] + chineseNumber;
            number = number / 10;
            unitPos++;
        }
        // Only exactly 10 is special-cased, so 12 still comes out as "一十二".
        if (chineseNumber.equals("一十零")) {
            return "十";
        } else if (chineseNumber.equals("")) {
            return "零";
        } else {
            // Cleans up zero runs. For 105, "一百零十五" becomes "一百零五". For 10000, "一万零千零百零十零" becomes
            // "一万零零零零", then "一万零", and finally "一万".
            return chineseNumber.replaceAll("零[千百十]", "零").
                    replaceAll("零+万", "万").
                    replaceAll("零+亿", "亿").
                    replaceAll("亿万", "亿零").
                    replaceAll("零+", "零").
                    replaceAll("零$", "");
        }
    }

    public static String roundToString(float data, int decimalNumber) {
        double factor = Math.pow(10.0, decimalNumber);
        // Math.round rounds half up before formatting: (3.14159f, 2) gives round(314.159) = 314,
        // then 3.14, then "3.14".
        double rounded = Math.round(data * factor) / factor;
        return String.format(Locale.ENGLISH, "%." + decimalNumber + "f", rounded);
    }

    public static String formatSigned(float data, int decimalNumber) {
        double factor = Math.pow(10.0, decimalNumber);
        double rounded = Math.round(data * factor) / factor;
        String result = String.format(Locale.ENGLISH, "%." + decimalNumber + "f", rounded);
        // Only results above zero get a '+' prefix: 1.5 gives "+1.50", while -0.004 at two
        // decimals gives "0.00" with no sign.
        if (parseFloat(result) > 0) {
            return "+" + result;
        } else {
            return result;
        }
    }

    public static double parseDouble(String input) {
        try {
            // Only NumberFormatException is caught, so null input still throws from
            // Double.parseDouble.
            return Double.parseDouble(input);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0d;
    }


    public static float parseFloat(String input) {
        try {
            // Catching every Exception means null input also returns 0f.
            return Float.parseFloat(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0f;
    }

    public static int parseInt(String input) {
        try {
            return Integer.parseInt(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    public static long parseLong(String input) {
        try {
            return Long.parseLong(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 将秒数格式化为时、分、秒文本
     */
    public static String formatSeconds(int data) {
        StringBuffer stringBuffer = new StringBuffer();
        // 3725 gives 1 hour, 2 minutes and 5 seconds, so "1小时2分钟5秒". Zero parts are skipped: 3605
        // gives "1小时5秒", and 0 gives "".
        int minute = data / 60;
        int hour = minute / 60;
        minute = minute % 60;
        if (hour != 0) {
            stringBuffer.append(hour);
            stringBuffer.append("小时");
        }
        if (minute != 0) {
            stringBuffer.append(minute);
            stringBuffer.append("分钟");
        }

        int second = data % 60;
        if (second != 0) {
            stringBuffer.append(second);
            stringBuffer.append("秒");
        }
        return stringBuffer.toString().trim();
    }

    public static String formatFixed(float data, int decimalNumber) {
        // No separate rounding step; String.format does the rounding itself.
        return String.format(Locale.ENGLISH, "%." + decimalNumber + "f", data);
    }
    public static float roundFloat(float data,int decimalNumber) {
        // Goes through roundToString, then parses the text back, returning the float nearest the
        // rounded decimal.
        return parseFloat(roundToString(data,decimalNumber));
    }
}
