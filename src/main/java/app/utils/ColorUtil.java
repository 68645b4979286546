/*
 * Parses a color string and falls back to Color.WHITE whenever Color.parseColor throws.
 */
package app.utils;

import android.graphics.Color;

public class ColorUtil {
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Color.WHITE;
    }
}
