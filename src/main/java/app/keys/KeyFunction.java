/*
 * Contract that maps an item within a KeyScope to a string key.
 */
package app.keys;

import options.KeyScope;

public interface KeyFunction {
    String keyOf(Object item, KeyScope scope);
}
