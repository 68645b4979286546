/*
 * Packs the DataCharacter values of a segment list into a ZXing BitArray, twelve bits per value,
 * most significant bit first. The first segment contributes only its end value. Each later segment
 * contributes its start value and, when present, its end value.
 */
package app.pattern;

import com.google.zxing.common.BitArray;

import java.util.List;

public final class BitPatternBuilder {

    public static BitArray buildBitPattern(List<SegmentEntry> segments) {
        // Counts values: one for the first segment and two for each later one, minus one when the
        // last segment has no end. Example: three segments with an open last end give 3*2-1-1 = 4
        // values, so 48 bits.
        int required = segments.size() * 2 - 1;
        if (segments.get(segments.size() - 1).getEnd() == null) {
            required--;
        }
        required *= 12;

        BitArray pattern = new BitArray(required);
        int index = 0;
        // Only the end of segment 0 is written; its start is never read here.
        int first = segments.get(0).getEnd().getValue();
        // Bits 11 down to 0, most significant first; set gets the zero-based position of each set
        // bit.
        for (int bit = 11; bit >= 0; bit--) {
            // Index is advanced before the test, so set(index - 1) marks the zero-based position
            // of the bit being written.
            index++;
            if ((first & (1 << bit)) != 0) {
                pattern.set(index - 1);
            }
        }

        for (int i = 1; i < segments.size(); i++) {
            SegmentEntry segment = segments.get(i);
            first = segment.getStart().getValue();
            for (int bit = 11; bit >= 0; bit--) {
                index++;
                if ((first & (1 << bit)) != 0) {
                    pattern.set(index - 1);
                }
            }
            // A null end writes no bits, which matches the value subtracted from required when the
            // last segment is open-ended.
            if (segment.getEnd() != null) {
                first = segment.getEnd().getValue();
                for (int bit = 11; bit >= 0; bit--) {
                    index++;
                    if ((first & (1 << bit)) != 0) {
                        pattern.set(index - 1);
                    }
                }
            }
        }

        return pattern;
    }
}
