/*
 * Converts between dp, sp and pixels using the display metrics of the given context, and reads the
 * screen width and status bar height from its resources. Every dp variant forwards to dp2px and
 * the sp variant to sp2px, so a change to the rounding there reaches all callers.
 */
package app.utils;

import android.content.Context;

/**
 * dp/sp/px conversion and screen sizes. dp2px, dpToPx, dip2px and dp are one conversion under
 * the names its callers use; results are rounded to the nearest pixel.
 */
public class DensityUtils {

    public static int dp2px(Context context, double dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5 + 0.5, which gives 28 px. The cast truncates toward zero, so -10 dp
        // gives -27.5 + 0.5 = -27.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int dip2px(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int dp(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int dpToPxDouble(Context context, double dpValue) {
        return dp2px(context, dpValue);
    }

    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font size setting, so the same sp gives more pixels
        // when the system text is larger.
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int spToPx(Context context, float spValue) {
        return sp2px(context, spValue);
    }

    public static float pxToSp(Context context, float pxValue) {
        // This reverses sp2px without rounding, so converting with pxToSp and then back with sp2px
        // can come out a pixel off.
        return pxValue / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int getScreenWidth(Context context) {
        // This is the width in the current orientation, so it changes when the screen rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    /**
     * Height of the system status bar from the framework dimen "status_bar_height", 0 if absent.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
