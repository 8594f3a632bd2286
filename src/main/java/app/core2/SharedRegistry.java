/*
 * A single DEFAULT instance for the whole process, owning one SizedCache created with 20.
 */
package app.core2;

import app.imaging.SizedCache;

public final class SharedRegistry {
    public static final SharedRegistry DEFAULT = new SharedRegistry();
    public final SizedCache cache = new SizedCache(20);
}
