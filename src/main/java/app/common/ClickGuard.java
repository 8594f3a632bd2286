package app.common;

/**
 * The time (SystemClock.elapsedRealtime) of the last accepted tap on a pack image, shared by its
 * click handlers to ignore repeated taps.
 */
public final class ClickGuard {
    /**
     * One static value for every handler, so all of them compare against the same last accepted
     * tap.
     */
    public static long lastClickTime;

    private ClickGuard() {
    }
}
