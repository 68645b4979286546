/*
 * Decides adult or child from a yyyy-MM-dd birthday by adding 18 years to it and comparing the
 * result with the current time; isChild is simply the negation.
 */
package app.common.ui;

import java.util.Calendar;
import java.util.Date;

import app.utils.DateUtil;

public class StringUtils {

    /**
     * 生日（yyyy-MM-dd）满18周岁为成人。An unreadable birthday counts as adult.
     */
    public static boolean isAdult(String birthday) {
        try {
            Date date = DateUtil.parseDate(birthday, "yyyy-MM-dd");
            Calendar adultDay = Calendar.getInstance();
            adultDay.setTime(date);
            adultDay.add(Calendar.YEAR, 18);
            // Someone born on this calendar day 18 years ago counts as adult, because the
            // birthday's midnight plus 18 years is not after now.
            return !adultDay.after(Calendar.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public static boolean isChild(String birthday) {
        return !isAdult(birthday);
    }
}
