package config;

/**
 * Whether the user has paid. Billing results set it; ads and premium items are gated on it. It
 * starts unpaid.
 */
public final class AdConfig {
    private static AdConfig instance;

    public boolean purchased;

    public static synchronized AdConfig getInstance() {
        if (instance == null) {
            instance = new AdConfig();
        }
        return instance;
    }
}
