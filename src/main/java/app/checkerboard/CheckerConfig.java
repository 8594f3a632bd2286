/*
 * Immutable pair of cell colors with value equality, so two configs holding the same colors
 * compare equal, hash alike and print alike; the cell size appears only as the constant 24 in the
 * hash and the text.
 */
package app.checkerboard;

// Colors of a checkerboard whose size is fixed at 24.
public final class CheckerConfig {
    public final int evenColor;
    public final int oddColor;

    public CheckerConfig(int evenColor, int oddColor) {
        this.evenColor = evenColor;
        this.oddColor = oddColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof CheckerConfig))
            return false;
        CheckerConfig other = (CheckerConfig) obj;
        return this.evenColor == other.evenColor && this.oddColor == other.oddColor;
    }

    /**
     * Example: colors 1 and 2 give (744 + 1) * 31 + 2 = 23097.
     */
    @Override
    public final int hashCode() {
        // 744 is the fixed size 24 multiplied by 31
        return (744 + this.evenColor) * 31 + this.oddColor;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Config(size=24, evenColor=").append(this.evenColor).append(", oddColor=").append(this.oddColor).append(')').toString();
    }
}
