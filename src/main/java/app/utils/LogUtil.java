/*
 * Wraps android.util.Log so that info and error messages are dropped while the static flag is
 * false. The untagged methods log under the fixed TAG.
 */
package app.utils;

import android.util.Log;

public class LogUtil {
    public static final String TAG = "findLinkedSdk";

    /**
     * Public, static and shared across the whole process; it defaults to true and gates all four
     * log methods.
     */
    public static boolean enabled = true;

    public static void logInfo(String message) {
        if (enabled) {
            Log.i(TAG, message);
        }
    }

    public static void logError(String message) {
        if (enabled) {
            Log.e(TAG, message);
        }
    }

    public static void logInfoWithTag(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    public static void logErrorWithTag(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }

    public static void setEnabled(boolean enabled) {
        LogUtil.enabled = enabled;
    }
}
