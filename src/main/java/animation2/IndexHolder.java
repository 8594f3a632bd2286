/*
 * Mutable holder for a single int index that callers can pass around and update in place.
 */
package animation2;

public final class IndexHolder {
    public int index;
}
