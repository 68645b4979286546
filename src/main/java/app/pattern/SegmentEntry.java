/*
 * Holds one immutable segment: start and end DataCharacters, a FinderPattern level and a boolean
 * flag, and any of the three objects may be null. Equality and hashing use start, end and level
 * only. Two entries that differ only in flag therefore compare equal and hash the same. The
 * null-safe helpers keep both equals and hashCode working when end is null, which marks an
 * open-ended segment.
 */
package app.pattern;

import com.google.zxing.oned.rss.DataCharacter;
import com.google.zxing.oned.rss.FinderPattern;

public final class SegmentEntry {

    public final DataCharacter start;
    public final DataCharacter end;
    public final FinderPattern level;
    public final boolean flag;

    public SegmentEntry(DataCharacter start, DataCharacter end, FinderPattern level, boolean flag) {
        this.start = start;
        this.end = end;
        this.level = level;
        this.flag = flag;
    }

    /**
     * Two nulls are equal, and a null never equals a non-null; otherwise the left object's equals
     * decides.
     */
    public static boolean equalsNullSafe(Object left, Object right) {
        if (left == null) {
            return right == null;
        }
        return left.equals(right);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SegmentEntry)) {
            return false;
        }

        SegmentEntry other = (SegmentEntry) o;
        return equalsNullSafe(start, other.start)
                && equalsNullSafe(end, other.end)
                && equalsNullSafe(level, other.level);
    }

    public static int hashOrZero(Object value) {
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public int hashCode() {
        // XOR of the three field hashes, with null counted as 0, so it covers exactly the fields
        // that equals compares.
        return hashOrZero(start) ^ hashOrZero(end) ^ hashOrZero(level);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[ ").append(start).append(" , ").append(end).append(" : ");
        // Level is shown through getValue(), or as "null" when absent.
        builder.append(level == null ? "null" : Integer.valueOf(level.getValue()));
        return builder.append(" ]").toString();
    }

    public FinderPattern getLevel() {
        return level;
    }

    public DataCharacter getStart() {
        return start;
    }

    public DataCharacter getEnd() {
        return end;
    }

    public boolean getFlag() {
        return flag;
    }

    public boolean isOpenEnded() {
        return end == null;
    }
}
