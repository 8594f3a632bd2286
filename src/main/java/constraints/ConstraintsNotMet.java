package constraints;

/**
 * The ConstraintsState to notify that constraints are not met.
 */
public final class ConstraintsNotMet extends ConstraintsState {

    /**
     * The reason the constraints are not met.
     */
    public final int reason;

    public ConstraintsNotMet(int reason) {
        this.reason = reason;
    }

    /**
     * Two states are equal only when both are ConstraintsNotMet with the same reason code, so the
     * reason alone decides equality.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ConstraintsNotMet)) return false;
        ConstraintsNotMet that = (ConstraintsNotMet) other;
        return reason == that.reason;
    }

    @Override
    public final int hashCode() {
        // The reason code is used directly as the hash, which matches equals.
        return reason;
    }

    @Override
    public final String toString() {
        return "ConstraintsNotMet(reason=" + reason + ')';
    }
}
