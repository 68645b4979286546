/*
 * Holds two precompiled patterns and matches each whole string against one of them. The null check
 * comes first, so neither method throws on null.
 */
package app.utils;

import java.util.regex.Pattern;

/**
 * 账号格式校验: the phone and e-mail checks of the login, register, password and feedback screens.
 * An empty or null text passes neither.
 */
public class InputValidator {

    // 11位手机号, e.g. 13812345678
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public static boolean isPhone(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }
}
