package app.review;

import android.content.Context;

/** The screen that DeferredTask kind 13 shows the "rate us" dialog on. */
public final class ReviewContext {
    /**
     * Set once when the dialog is shown and never replaced.
     */
    public final Context context;

    public ReviewContext(Context context) {
        this.context = context;
    }
}
