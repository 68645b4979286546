/*
 * Wraps a copied list of segment entries together with a width and a flag. Equality and hashing
 * depend on the items and the flag but not on the width, so two lists of different width can be
 * equal.
 */
package app.pattern;

import java.util.ArrayList;
import java.util.List;

public final class SegmentList {

    public final List<SegmentEntry> items;
    public final int width;
    public final boolean flagged;

    public SegmentList(List<SegmentEntry> segments, int width, boolean flagged) {
        // The entries are copied into a new ArrayList, so later changes to the caller's list do
        // not reach items.
        this.items = new ArrayList<>(segments);
        this.width = width;
        this.flagged = flagged;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SegmentList)) {
            return false;
        }
        SegmentList other = (SegmentList) o;
        if (!items.equals(other.getItems())) {
            return false;
        }
        return flagged == other.flagged;
    }

    @Override
    public int hashCode() {
        return items.hashCode() ^ Boolean.valueOf(flagged).hashCode();
    }

    @Override
    public String toString() {
        return "{ " + items + " }";
    }

    public List<SegmentEntry> getItems() {
        return items;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Compares the items alone, ignoring both the flag and the width.
     */
    public boolean equalsItems(List<SegmentEntry> segments) {
        return items.equals(segments);
    }

    public boolean isFlagged() {
        return flagged;
    }
}
