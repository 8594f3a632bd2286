/*
 * Immutable value holding basic video properties. Equality is field by field, with a matching hash
 * code, so equal instances behave the same as map keys.
 */
package app.sticker.ui;

import androidx.annotation.NonNull;

public final class BasicVideoData {
    public final long durationUs;
    public final int frameCount;
    public final float fps;
    public final int width;
    public final int height;
    public final int rotation;

    public BasicVideoData(long durationUs, int frameCount, float fps,
                          int width, int height, int rotation) {
        this.durationUs = durationUs;
        this.frameCount = frameCount;
        this.fps = fps;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    @NonNull
    @Override
    public String toString() {
        return "BasicVideoData(" +
                "durationUs=" + durationUs +
                ", frameCount=" + frameCount +
                ", fps=" + fps +
                ", width=" + width +
                ", height=" + height +
                ", rotation=" + rotation +
                ')';
    }

    @Override
    public int hashCode() {
        long temp = durationUs;
        // Folds the 64-bit duration into 32 bits by XORing its high and low halves; for example,
        // 1L<<32 becomes 1.
        int result = (int) (temp ^ (temp >>> 32));
        result = 31 * result + frameCount;
        // Hashes fps by its bit pattern, which matches equals comparing fps with Float.compare.
        result = 31 * result + Float.floatToIntBits(fps);
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + rotation;
        return result;
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BasicVideoData)) return false;

        BasicVideoData o = (BasicVideoData) other;
        if (durationUs != o.durationUs) return false;
        if (frameCount != o.frameCount) return false;
        // Unlike ==, Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f.
        if (Float.compare(fps, o.fps) != 0) return false;
        if (width != o.width) return false;
        if (height != o.height) return false;
        return rotation == o.rotation;
    }
}
