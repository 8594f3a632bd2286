package review;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preferences of the in-app review prompt ("_review_done_" once the user has rated the app).
 */
public final class ReviewPrefs {
    private static ReviewPrefs instance;
    public final SharedPreferences prefs;

    private ReviewPrefs(Context context) {
        // The application context is used, so the shared instance holds no screen.
        prefs = context.getApplicationContext().getSharedPreferences("review_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized ReviewPrefs getInstance(Context context) {
        // Synchronized, so concurrent first calls create one instance; the context of later calls
        // is ignored.
        if (instance == null) instance = new ReviewPrefs(context);
        return instance;
    }

    public static ReviewPrefs from(Context context) {
        return getInstance(context);
    }
}
