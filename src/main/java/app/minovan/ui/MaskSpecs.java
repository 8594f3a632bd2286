/*
 * Immutable value object for six mask settings, with equals, hashCode and toString all based on
 * every field.
 */
package app.minovan.ui;

import android.graphics.PorterDuff;

import checks.Intrinsics;
import hashing.HashCodes;

public final class MaskSpecs {
    public final int maskColor;
    public final float intensity;
    public final float dropOff;
    public final PorterDuff.Mode maskMode;
    public final long animationDuration;
    public final long startDelayed;

    public MaskSpecs(int maskColor, float intensity, float dropOff, PorterDuff.Mode maskMode, long animationDuration, long startDelayed) {
        // maskMode goes through Intrinsics.checkNotNullParameter before any field is set. hashCode
        // also calls maskMode.hashCode(), so a null mode would fail there too.
        Intrinsics.checkNotNullParameter(maskMode, "maskMode");
        this.maskColor = maskColor;
        this.intensity = intensity;
        this.dropOff = dropOff;
        this.maskMode = maskMode;
        this.animationDuration = animationDuration;
        this.startDelayed = startDelayed;
    }

    @Override
    public final int hashCode() {
        // Each field is folded into a running result with a factor of 31. The two longs are
        // reduced to ints by an XOR of their high and low halves, so a duration of 300 contributes
        // 300.
        int result = HashCodes.combine(HashCodes.combine(this.maskColor * 31, this.intensity, 31), this.dropOff, 31);
        result = (this.maskMode.hashCode() + result) * 31;
        return (result + ((int) (this.animationDuration ^ (this.animationDuration >>> 32)))) * 31 + ((int) (this.startDelayed ^ (this.startDelayed >>> 32)));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MaskSpecs) {
                MaskSpecs maskSpecs = (MaskSpecs) obj;
                if (this.maskColor != maskSpecs.maskColor) {
                    return false;
                }
                // Float.compare is used rather than ==, so two NaN values count as equal while
                // 0.0f and -0.0f do not.
                if (Float.compare(this.intensity, maskSpecs.intensity) != 0) {
                    return false;
                }
                if (Float.compare(this.dropOff, maskSpecs.dropOff) != 0) {
                    return false;
                }
                // Enum constants are singletons, so comparing maskMode by reference is enough.
                if (this.maskMode != maskSpecs.maskMode) {
                    return false;
                }
                if (this.animationDuration != maskSpecs.animationDuration) {
                    return false;
                }
                if (this.startDelayed != maskSpecs.startDelayed) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final String toString() {
        return "MaskSpecs(maskColor=" + this.maskColor + ", intensity=" + this.intensity + ", dropOff=" + this.dropOff + ", maskMode=" + this.maskMode + ", animationDuration=" + this.animationDuration + ", startDelayed=" + this.startDelayed + ")";
    }
}
