package picker.config;

import android.os.Bundle;

/**
 * Simple holder object for a [Bundle].
 */
public final class BundleHolder {
    /**
     * Starts as an empty Bundle that is created with the holder; the reference is final but the
     * contents can change.
     */
    public final Bundle extras = new Bundle();
}
