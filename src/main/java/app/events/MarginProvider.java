package app.events;

import app.clicks.DebouncedClickListener;

/**
 * Posted by DebouncedClickListener after the click it accepted (kind 3): lets clicks through
 * again.
 */
public final class MarginProvider implements Runnable {
    public final int kind;

    public MarginProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        // The flag is static, so this lets clicks through for every debounced listener at once;
        // kind is not read.
        DebouncedClickListener.enabled = true;
    }
}
