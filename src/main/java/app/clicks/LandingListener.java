package app.clicks;

/**
 * Marks the landing screen's host (LandingActivity): the landing lists, adapters and fragments
 * cast their context to it and reach the activity through it.
 */
public interface LandingListener {
}
