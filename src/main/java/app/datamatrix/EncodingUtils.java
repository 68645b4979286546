/*
 * Classifies characters for each Data Matrix encodation mode and runs the mode look-ahead.
 * lookAheadTest adds fractional codeword costs per mode, one character at a time, using the
 * isNative tests, then compares whole-codeword totals through roundUp and min. It returns a mode
 * number and changes no state, so the caller decides whether to latch. countDigitsAhead hands the
 * digit count to ZXing's HighLevelEncoder.
 */
package app.datamatrix;

import com.google.zxing.datamatrix.encoder.HighLevelEncoder;

/**
 * Character tests and the look-ahead of ISO/IEC 16022 (annex P) that picks the next encodation
 * mode: 0 ASCII, 1 C40, 2 Text, 3 X12, 4 EDIFACT, 5 Base256.
 */
public final class EncodingUtils {

    public static boolean isDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }

    public static boolean isExtendedAscii(char ch) {
        // Characters above 255 match neither this test nor any native test, so they are costed as
        // plain non-native characters.
        return ch >= 128 && ch <= 255;
    }

    public static int countDigitsAhead(CharSequence msg, int startpos) {
        return HighLevelEncoder.determineConsecutiveDigitCount(msg, startpos);
    }

    /**
     * Counts, for every mode, the codewords the characters from startpos would cost, and returns
     * the mode that wins once one is clearly cheaper (after at least four characters) or the end
     * of the message is reached.
     */
    public static int lookAheadTest(CharSequence msg, int startpos, int currentMode) {
        // At the end of the message there is nothing left to weigh, so the current mode stays.
        if (startpos >= msg.length()) {
            return currentMode;
        }
        // Staying in the current mode costs nothing; latching to another costs one codeword
        // (Base256 also its length field).
        float[] counts;
        if (currentMode == 0) {
            counts = new float[]{0, 1, 1, 1, 1, 1.25f};
        } else {
            counts = new float[]{1, 2, 2, 2, 2, 2.25f};
            // The mode number is also the position of that mode's count: currentMode 1 gives {1,
            // 0, 2, 2, 2, 2.25}.
            counts[currentMode] = 0;
        }

        int processed = 0;
        while (true) {
            if (startpos + processed == msg.length()) {
                int[] costs = roundUp(counts);
                int min = min(costs, 0, 1, 2, 3, 4, 5);
                // ASCII wins any tie. Otherwise a single cheapest mode is searched in the order
                // Base256, EDIFACT, Text, X12, and any other case returns 1. Example: "abcd" from
                // ASCII rounds to ASCII 4, C40 7, Text 4, X12 15, EDIFACT 14, Base256 6, so ASCII
                // ties Text and wins.
                if (costs[0] == min) {
                    return 0;
                }
                int minCount = 0;
                for (int cost : costs) {
                    if (cost == min) {
                        minCount++;
                    }
                }
                if (minCount == 1) {
                    for (int mode : new int[]{5, 4, 2, 3}) {
                        if (costs[mode] == min) {
                            return mode;
                        }
                    }
                }
                return 1;
            }

            char c = msg.charAt(startpos + processed);
            processed++;

            // ASCII: two digits share a codeword, an extended character takes two.
            if (isDigit(c)) {
                counts[0] += 0.5f;
            } else {
                // The ceil first settles a pending half codeword from a lone digit: "1a" costs
                // 0.5, then ceil(0.5) + 1 = 2.
                counts[0] = (float) Math.ceil(counts[0]) + (isExtendedAscii(c) ? 2 : 1);
            }
            // C40 and Text: three values per two codewords, shifted characters take two values,
            // extended ones four.
            counts[1] += isNativeC40(c) ? 2.0f / 3.0f : isExtendedAscii(c) ? 8.0f / 3.0f : 4.0f / 3.0f;
            counts[2] += isNativeText(c) ? 2.0f / 3.0f : isExtendedAscii(c) ? 8.0f / 3.0f : 4.0f / 3.0f;
            // X12 and EDIFACT: a character outside the set costs an unlatch and an ASCII codeword.
            counts[3] += isNativeX12(c) ? 2.0f / 3.0f : isExtendedAscii(c) ? 13.0f / 3.0f : 10.0f / 3.0f;
            counts[4] += isNativeEdifact(c) ? 3.0f / 4.0f : isExtendedAscii(c) ? 17.0f / 4.0f : 13.0f / 4.0f;
            // Base256: one codeword per byte.
            counts[5]++;

            // Decisions start only after four characters. A shorter remainder is settled only by
            // the end-of-message rule above.
            if (processed >= 4) {
                int[] costs = roundUp(counts);
                // The tests run in order: ASCII, Base256, EDIFACT, Text, X12, C40. Every mode
                // except ASCII, and Base256 when compared with ASCII, must beat the others by more
                // than one codeword, because of the +1.
                if (costs[0] < min(costs, 5, 1, 2, 3, 4)) {
                    return 0;
                }
                if (costs[5] < costs[0] || costs[5] + 1 < min(costs, 1, 2, 3, 4)) {
                    return 5;
                }
                if (costs[4] + 1 < min(costs, 5, 1, 2, 3, 0)) {
                    return 4;
                }
                if (costs[2] + 1 < min(costs, 5, 1, 4, 3, 0)) {
                    return 2;
                }
                if (costs[3] + 1 < min(costs, 5, 1, 4, 2, 0)) {
                    return 3;
                }
                // X12 is left out of this minimum because the lines below compare C40 with X12
                // directly.
                if (costs[1] + 1 < min(costs, 0, 5, 4, 2)) {
                    if (costs[1] < costs[3]) {
                        return 1;
                    }
                    if (costs[1] == costs[3]) {
                        // A tie goes to X12 only when an X12 terminator follows before any
                        // character X12 can't hold.
                        for (int p = startpos + processed + 1; p < msg.length(); p++) {
                            char tc = msg.charAt(p);
                            if (isX12Terminator(tc)) {
                                return 3;
                            }
                            if (!isNativeX12(tc)) {
                                break;
                            }
                        }
                        return 1;
                    }
                }
            }
        }
    }

    /**
     * Ceil, not round: 3.25 codewords cost 4, because a partial codeword still takes a whole one.
     */
    public static int[] roundUp(float[] counts) {
        int[] costs = new int[counts.length];
        for (int i = 0; i < counts.length; i++) {
            costs[i] = (int) Math.ceil(counts[i]);
        }
        return costs;
    }

    /**
     * Returns Integer.MAX_VALUE when no modes are passed. The order of the modes does not change
     * the result.
     */
    public static int min(int[] costs, int... modes) {
        int min = Integer.MAX_VALUE;
        for (int mode : modes) {
            min = Math.min(min, costs[mode]);
        }
        return min;
    }

    public static boolean isNativeC40(char ch) {
        return ch == ' ' || isDigit(ch) || (ch >= 'A' && ch <= 'Z');
    }

    public static boolean isNativeText(char ch) {
        return ch == ' ' || isDigit(ch) || (ch >= 'a' && ch <= 'z');
    }

    public static boolean isNativeX12(char ch) {
        // The X12 set is C40's upper case, digits and space, plus the three terminators;
        // lower-case letters are not native.
        return isX12Terminator(ch) || ch == ' ' || isDigit(ch) || (ch >= 'A' && ch <= 'Z');
    }

    public static boolean isX12Terminator(char ch) {
        return ch == '\r' || ch == '*' || ch == '>';
    }

    public static boolean isNativeEdifact(char ch) {
        // Space through '^' is the native range, so lower-case letters fall above it and cost the
        // non-native amount.
        return ch >= ' ' && ch <= '^';
    }
}
