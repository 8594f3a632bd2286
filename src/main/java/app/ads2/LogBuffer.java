/*
 * Keeps the latest log entries in one shared queue of at most 20, evicting the oldest when it is
 * full; toString prints them in queue order.
 */
package app.ads2;

import java.util.concurrent.ArrayBlockingQueue;

public final class LogBuffer {
    public static final LogBuffer instance = new LogBuffer();
    public static final boolean enabled = true;
    public final ArrayBlockingQueue entries = new ArrayBlockingQueue(20);

    // Drops the oldest entries to make room, giving up after a few attempts
    public final void append(BrushEditorView entry) {
        if (!enabled) {
            return;
        }

        // Tries offer up to six times with a poll between each, so an entry that still fails on
        // the sixth offer is dropped silently.
        for (int attempts = 5; ; --attempts) {
            if (this.entries.offer(entry) || attempts <= 0) {
                return;
            }

            this.entries.poll();
        }

    }

    @Override
    public final String toString() {
        return String.valueOf(this.entries);
    }
}
