package app.loadmore;

/**
 * Where DelegateAdapter puts its footer rows: at position start and after every interval items
 * from there (or every interval + 1 positions when start is below 1), only while enabled.
 * TaggedHolder replaces the state instead of changing it.
 */
public final class LoadMoreState {
    public final int start;
    public final int interval;
    /**
     * The fields are final, so a change of place or visibility means a new state object.
     */
    public final boolean enabled;

    public LoadMoreState(int start, int interval, boolean enabled) {
        this.start = start;
        this.interval = interval;
        this.enabled = enabled;
    }
}
