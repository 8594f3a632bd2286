/*
 * Click listener base that drops rapid repeat clicks and forwards accepted ones to
 * onDebouncedClick. Both the gate flag and the timestamp are static, so they are shared by every
 * subclass instance.
 */
package app.clicks;

import app.events.MarginProvider;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    private static final long DELAY = 300;
    public static boolean enabled = true;

    public static long lastClickTime = 0;

    @Override
    public final void onClick(View v) {
        // Ignore clicks that arrive within 300 ms of the previous accepted one.
        if (enabled && System.currentTimeMillis() - lastClickTime >= DELAY) {
            // Once cleared, every later click is ignored until something sets enabled back to
            // true.
            enabled = false;
            // For example, a click accepted at 1000 ms stores 1000, so a click at 1250 ms is
            // dropped because 250 is less than 300.
            lastClickTime = System.currentTimeMillis();
            v.post(new MarginProvider(3));

            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);
}
