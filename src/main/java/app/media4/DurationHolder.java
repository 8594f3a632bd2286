/*
 * Contract for objects that report a duration in milliseconds as a long.
 */
package app.media4;

public interface DurationHolder {
    long getDurationInMs();
}
