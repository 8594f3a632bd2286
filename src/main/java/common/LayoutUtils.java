package common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Layout helpers of the app's lists.
 */
public final class LayoutUtils {

    private LayoutUtils() {
    }

    /**
     * Inflates a list row with parent's context, laid out for root.
     */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        // parent supplies only the context. root supplies the layout params, and with attachToRoot
        // false the row comes back unattached.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /** Adds the colour of first (read through context), then that of second (read through otherContext), to list. */
    public static void addColorEntry(android.content.Context context, int first, java.util.ArrayList list, android.content.Context otherContext, int second) {
        // First is added before second. Each colour is resolved through its own context, so the
        // two may follow different themes.
        list.add(androidx.core.content.ContextCompat.getColor(context, first));
        list.add(androidx.core.content.ContextCompat.getColor(otherContext, second));
    }
}
