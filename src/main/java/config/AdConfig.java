package config;

import android.graphics.Bitmap;

/**
 * Whether the user has paid. Billing results set it; ads and premium items are gated on it. It
 * starts unpaid.
 */
public final class AdConfig {
    private static AdConfig instance;

    public boolean purchased;
    /** An onboarding page's own holder (not the shared instance) keeps its video's first frame here, once loaded. */
    public Bitmap bitmap;
    public boolean loaded;

    /**
     * synchronized so two threads calling first at once get one shared instance, which then lasts
     * for the process.
     */
    public static synchronized AdConfig getInstance() {
        if (instance == null) {
            instance = new AdConfig();
        }
        return instance;
    }
}
