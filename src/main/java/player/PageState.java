package player;

/**
 * State of one onboarding page: whether it lets the user move on (the first page only once its
 * terms box is ticked).
 */
public final class PageState {
    /**
     * Defaults to false, so a page blocks moving on until enabled.
     */
    public boolean enabled;
}
