package app.clicks;

/**
 * The screen that a shape list reports its picks to (the shape screen, which the list's click
 * handler applies the picked shape on).
 */
public interface ShapeSelectListener {
}
