/*
 * Timer state: last stamp in ms, 0 until set, and a fixed 60-second lifetime.
 */
package app.timer;

public final class TimedEntry {

    public long lastTime;
    public final long lifetime;

    public TimedEntry() {
        lastTime = 0;
        lifetime = 60000;
    }
}
