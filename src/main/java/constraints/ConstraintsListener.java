package constraints;

import holder.PackHolder;

/**
 * A listener that observes constraints state and react to it.
 */
public interface ConstraintsListener {
    /**
     * Called with the new constraints state of the given item.
     */
    void onConstraintsStateChanged(PackHolder group, ConstraintsState state);
}
