/*
 * Inserts a colon after every two chars of a MAC that has none. Null input and strings that
 * already contain a colon come back unchanged.
 */
package app.utils;

public class MacUtil {

    public static String formatMacAddress(String value) {
        if (value == null) {
            return null;
        }
        if (!value.contains(":")) {
            int length = value.length();
            StringBuilder sb = new StringBuilder();
            // "AABBCCDDEEFF" becomes "AA:BB:CC:DD:EE:FF". With an odd length the last char is
            // dropped, and a one-char string gives "".
            for (int i = 0; i <= length - 2; i = i + 2) {
                if (i == length - 2) {
                    sb.append(value.substring(i, i + 2));
                } else {
                    sb.append(value.substring(i, i + 2) + ":");
                }
            }
            value = sb.toString();
            return value;
        } else {
            return value;
        }
    }

}
