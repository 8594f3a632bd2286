/*
 * Holds one eagerly created, stateless instance shared through INSTANCE.
 */
package app.delegate;

public final class SharedHolder {
    public static final SharedHolder INSTANCE = new SharedHolder();
}
