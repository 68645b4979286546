/*
 * Logging entry points whose bodies are empty, with getLogLevel always giving -1 and DEBUG false;
 * truncate is the only method that changes anything.
 */
package pool.factory;

import java.util.concurrent.atomic.AtomicInteger;

public final class Logger {

    public static final int MAX_LOG_LENGTH = 127;

    public static final AtomicInteger DEBUG_COUNTER = null;

    public static final boolean DEBUG = false;

    public static void logCode(String type, int level) {

    }

    public static int getLogLevel(String type) {
        return -1;
    }

    public static void flush() {

    }

    public static void logDebug(String type, Object object) {

    }

    /**
     * Strings of up to 127 characters come back unchanged; longer ones keep their first
     * MAX_LOG_LENGTH - 1 characters, so a 200-character log becomes 126.
     */
    public static String truncate(String log) {
        if (log.length() > MAX_LOG_LENGTH) {
            return log.substring(0, MAX_LOG_LENGTH - 1);
        } else {
            return log;
        }
    }

    public static void logInfo(String id, Object type, Object appliedOptionsString) {

    }

    public static void logWarning(String id, Object type, Object optionsWrapper, Object appliedOptionsString) {

    }

    public static void logVerbose(String log) {

    }
}
