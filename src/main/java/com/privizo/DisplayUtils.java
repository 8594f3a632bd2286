package com.privizo;

import android.content.Context;
import android.content.res.Resources;

/**
 * Converts density-independent pixels to pixels for the text animations.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * Rounds to the nearest pixel: 3 dp at density 2.75 is 8.25 and gives 8.
     */
    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Uses the system metrics, for callers without a context.
     */
    public static float dp2Px(float dp) {
        // Not rounded, unlike dp2px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
