package helpers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Context helpers of the landing screen's dialogs.
 */
public final class ContextUtils {

    private ContextUtils() {
    }

    /** The activity that context is or wraps, or null when it wraps none. */
    public static Activity findActivity(Context context) {
        // This unwraps until it reaches an activity. A plain Context, or a chain that ends in one,
        // gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // A null base context ends the loop, since null is no ContextWrapper.
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
