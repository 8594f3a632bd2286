package app.clicks;

/**
 * Marks the host that opens a category's page (LandingActivity): the landing lists keep it and
 * hand it on to their click listeners.
 */
public interface CategoryListener {
}
