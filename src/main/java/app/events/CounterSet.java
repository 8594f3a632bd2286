/*
 * A mutable holder of six long counters, each starting at zero.
 */
package app.events;

public final class CounterSet {
    public long crashCount;
    public long errorCount;
    public long eventCount;
    public long pageCount;
    public long sampleCount;
    public long sessionCount;
}
