package app.review;

import android.content.Context;

/**
 * The "rate us" dialog's state: DeferredTask kind 13 shows it, and its rate button
 * (ViewClickHandler kind 14) opens the store page at most once every 500 ms.
 */
public final class ReviewPrompt {
    public Context context;
    /**
     * Compared by the rate button against the current time to keep the 500 ms gap.
     */
    public long lastPromptTime;
}
