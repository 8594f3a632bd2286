/*
 * Holds an eraser brush's size and offset as a mutable pair of floats. Equality and hashing use
 * both values, so a saved brush setting can be stored and matched.
 */
package app.eraser;

public final class BrushState {
    public float brushSize;

    public float brushOffset;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BrushState)) {
            return false;
        }
        BrushState state = (BrushState) other;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which agrees
        // with the bit-based hash below.
        if (Float.compare(this.brushSize, state.brushSize) != 0) {
            return false;
        }
        return Float.compare(this.brushOffset, state.brushOffset) == 0;
    }

    @Override
    public final int hashCode() {
        int result = Float.floatToIntBits(this.brushSize);
        return Float.floatToIntBits(this.brushOffset) + (result * 31);
    }

    @Override
    public final String toString() {
        return "BrushState(brushSize=" + this.brushSize + ", brushOffset=" + this.brushOffset + ")";
    }
}
