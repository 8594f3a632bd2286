/*
 * Writes warnings to the Android log under the LOTTIE tag, each distinct message once, tracking
 * logged messages in WarningCache's set.
 */
package animation2;

import android.util.Log;

import java.util.HashSet;

public abstract class WarningLog {
    public static final WarningCache cache;

    static {
        cache = new WarningCache();
    }

    /**
     * The empty body still runs the static initializer on first call, creating cache.
     */
    public static void init() {
    }

    // Logs each distinct warning message only once.
    public static void logOnce(final String s) {
        final HashSet<String> loggedMessages = WarningCache.loggedMessages;
        if (!loggedMessages.contains(s)) {
            Log.w("LOTTIE", s, null);
            loggedMessages.add(s);
        }
    }
}
