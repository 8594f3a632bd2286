package move;

/**
 * Represents a single move operation, from one position to another.
 */
public final class MovePosition {

    /**
     * The original index of the item before the move.
     */
    public final int from;

    /**
     * The new index the item should be in after the move.
     */
    public final int to;

    /**
     * Indexes are stored as given, with no range check; from may equal to.
     */
    public MovePosition(int from, int to) {
        this.from = from;
        this.to = to;
    }

    /**
     * Two moves are equal only when both their from and to indexes match.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MovePosition)) return false;
        MovePosition that = (MovePosition) other;
        if (from != that.from) return false;
        return to == that.to;
    }

    @Override
    public final int hashCode() {
        // Combines both indexes with the factor 31, so MovePosition(1, 2) hashes to 33 and
        // MovePosition(2, 1) hashes to 63.
        int result = from;
        result = 31 * result + to;
        return result;
    }

    @Override
    public final String toString() {
        return "MovePosition(" +
                "from=" + from + ", " +
                "to=" + to + ')';
    }
}
