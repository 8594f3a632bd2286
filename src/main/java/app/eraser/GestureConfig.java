/*
 * Holds five gesture switches that the constructor fixes, as an immutable value object compared,
 * hashed and printed field by field.
 */
package app.eraser;

public final class GestureConfig {
    public final boolean singleTouchGestureEnabled;
    public final boolean rotationEnabled;
    public final boolean scaleEnabled;
    public final boolean translationEnabled;
    public final boolean gestureEnabled;

    /**
     * Enables gestures, scaling and translation, and leaves rotation and single-touch gestures
     * off. The fields are final and set only here, so every instance holds these values and all
     * instances compare equal.
     */
    public GestureConfig() {
        gestureEnabled = true;
        scaleEnabled = true;
        rotationEnabled = false;
        translationEnabled = true;
        singleTouchGestureEnabled = false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GestureConfig)) {
            return false;
        }
        GestureConfig gestureConfig = (GestureConfig) obj;
        if (this.gestureEnabled != gestureConfig.gestureEnabled) {
            return false;
        }
        if (this.scaleEnabled != gestureConfig.scaleEnabled) {
            return false;
        }
        if (this.rotationEnabled != gestureConfig.rotationEnabled) {
            return false;
        }
        if (this.translationEnabled != gestureConfig.translationEnabled) {
            return false;
        }
        return this.singleTouchGestureEnabled == gestureConfig.singleTouchGestureEnabled;
    }

    @Override
    public final int hashCode() {
        // Each flag contributes 1231 for true or 1237 for false, the same values Boolean.hashCode
        // uses, and the flags are combined in equals order with a multiplier of 31. i2 starts at
        // the false value and becomes 1231 only when translation is enabled.
        int i = (this.gestureEnabled ? 1231 : 1237) * 31;
        int i2 = 1237;
        int i3 = (((i + (this.scaleEnabled ? 1231 : 1237)) * 31) +
                (this.rotationEnabled ? 1231 : 1237)) * 31;
        if (this.translationEnabled) {
            i2 = 1231;
        }
        return ((i3 + i2) * 31) + (this.singleTouchGestureEnabled ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("GestureConfig(gestureEnabled=");
        sb.append(this.gestureEnabled);
        sb.append(", scaleEnabled=");
        sb.append(this.scaleEnabled);
        sb.append(", rotationEnabled=");
        sb.append(this.rotationEnabled);
        sb.append(", translationEnabled=");
        sb.append(this.translationEnabled);
        sb.append(", singleTouchGestureEnabled=");
        return sb.append(this.singleTouchGestureEnabled).append(')').toString();
    }
}
