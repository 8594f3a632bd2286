/*
 * Mutable per-page record: adapter object, position, offset, width factor and scrolling flag.
 */
package app.pager;

public final class ItemInfo {
    public Object object;
    public float offset;
    public int position;
    public boolean scrolling;
    public float widthFactor;
}
