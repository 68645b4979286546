/*
 * Converts Celsius text to Fahrenheit with F = C × 9 / 5 + 32, so 37 gives 98.6, and formats the
 * result to one decimal place.
 */
package app.common.ui;

import app.utils.NumberUtil;

/**
 * 摄氏度转华氏度。Input is the Celsius value as text.
 */
public class TemperatureUnits {

    public static float toFahrenheit(String celsius) {
        // Float arithmetic is used, so 36.6 gives about 97.88, which convert then rounds to 97.9.
        return NumberUtil.parseFloat(celsius) * 9f / 5f + 32f;
    }

    /**
     * Fahrenheit text with one decimal place.
     */
    public static String convert(String celsius) {
        return NumberUtil.roundToString(toFahrenheit(celsius), 1);
    }
}
