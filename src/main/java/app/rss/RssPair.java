/*
 * Immutable pair of a decoded character value and its checksum portion, compared by both fields.
 */
package app.rss;

import androidx.recyclerview.widget.h_2;

public class RssPair {
    public final int checksumPortion;
    public final int value;

    public RssPair(int value, int checksumPortion) {
        this.value = value;
        this.checksumPortion = checksumPortion;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof RssPair)) {
            return false;
        }
        RssPair that = (RssPair) o;
        if (value == that.value && checksumPortion == that.checksumPortion) {
            return true;
        }
        return false;
    }

    /**
     * XOR of the two fields: equal pairs always hash alike, but (1, 2) and (2, 1) also collide.
     */
    @Override
    public final int hashCode() {
        return value ^ checksumPortion;
    }

    @Override
    public final String toString() {
        return h_2.m(new StringBuilder().append(value).append("("), checksumPortion, ')');
    }
}
