package app.clicks;

/**
 * The pack creation screen, as the pack image grid holds it.
 */
public interface PackCreationHost {
}
