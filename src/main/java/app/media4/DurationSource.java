/*
 * A second contract with the same millisecond-duration getter as DurationHolder.
 */
package app.media4;

public interface DurationSource {
    long getDurationInMs();
}
