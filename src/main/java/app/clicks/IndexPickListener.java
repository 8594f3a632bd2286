package app.clicks;

/**
 * Marks a host of the colour and stroke pickers (the sticker editor and its stroke page).
 */
public interface IndexPickListener {
}
