/*
 * Records which finder pattern matched, its raw run bounds, and two end points on the scanned row.
 */
package app.rss;

import id.k_2;

public final class RssFinderPattern {
    public final k_2[] resultPoints;
    public final int[] startEnd;
    public final int value;

    public RssFinderPattern(int value, int start, int end, int rowNumber, int[] startEnd) {
        this.value = value;
        this.startEnd = startEnd;
        this.resultPoints = new k_2[]{new k_2((float) start, (float) rowNumber), new k_2((float) end, (float) rowNumber)};
    }

    /**
     * Equality and hash use only value, so two matches of the same pattern at different positions
     * or rows count as equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof RssFinderPattern)) {
            return false;
        }
        if (this.value == ((RssFinderPattern) o).value) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.value;
    }
}
