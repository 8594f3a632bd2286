/*
 * Contract exposing an active flag, an untyped item set, its size and emptiness.
 */
package app.ads;

import java.util.Set;

public interface ItemState {
    boolean isActive();

    Set<?> getItems();

    int getSize();

    boolean isEmpty();
}
