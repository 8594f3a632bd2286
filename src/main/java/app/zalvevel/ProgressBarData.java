/*
 * Value object for a progress bar reading: the image under the bar, which may be null, plus the
 * bar's progress and x position. It has equality, hashing and a multi-line text form.
 */
package app.zalvevel;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressBarData {
    public final Integer imagePosition;
    public final float progressBarProgress;
    public final float progressBarX;

    public ProgressBarData(Integer imagePosition, float progressBarProgress, float progressBarX) {
        this.imagePosition = imagePosition;
        this.progressBarProgress = progressBarProgress;
        this.progressBarX = progressBarX;
    }

    @Override
    public final boolean equals(Object obj) {
        if(this == obj)
            return true;

        if(!(obj instanceof ProgressBarData))
            return false;

        ProgressBarData want = (ProgressBarData) obj;
        // Intrinsics.areEqual treats two null positions as equal.
        if(!Intrinsics.areEqual(this.imagePosition, want.imagePosition))
            return false;

        // Float.compare makes NaN equal to NaN and tells 0.0 from -0.0, which matches
        // floatToIntBits in hashCode.
        if(Float.compare(this.progressBarProgress, want.progressBarProgress) != 0)
            return false;

        if(Float.compare(this.progressBarX, want.progressBarX) != 0)
            return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // A null position contributes 0, then each field is folded in with a factor of 31.
        int hash1 = (imagePosition == null ? 0 : imagePosition.hashCode()) * 31;
        int hash2 = (hash1 + Float.floatToIntBits(progressBarProgress)) * 31;
        return (hash2 + Float.floatToIntBits(progressBarX));
    }

    @Override
    public final String toString() {
        return "\nProgressBarData(\nimagePosition=" + this.imagePosition + "\n progressBarProgress=" + this.progressBarProgress + "\n progressbarX=" + this.progressBarX + ")";
    }
}
