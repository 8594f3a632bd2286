package timing;

import android.os.SystemClock;

/**
 * Immutable clock that reads either the elapsed real time or the wall clock time.
 *
 */
public final class Clock {

    /** The clock kind: 0 for elapsed real time, any other value for wall clock time. */
    public final int kind;

    public Clock(int kind) {
        this.kind = kind;
    }

    /**
     * Returns current time from specified clock.
     *
     * @return current time in milliseconds.
     */
    public final long currentTime() {
        // Only kind 0 selects elapsed real time; every other value, including 1, falls through to
        // wall clock time.
        switch (kind) {
            case 0:
                // Elapsed real time counts from boot and keeps running in deep sleep, so it does
                // not jump when the wall clock is changed.
                return SystemClock.elapsedRealtime();

            case 1:
            default:
                return System.currentTimeMillis();
        }
    }

}
