package utils;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

/**
 * Helpers shared by the app's screens.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * Removes one side's constraint (a ConstraintSet side: 3 top, 4 bottom) of a child of layout.
     */
    public static void clearConstraint(int viewId, int side, ConstraintLayout layout) {
        ConstraintSet set = new ConstraintSet();
        set.clone(layout);
        set.clear(viewId, side);
        set.applyTo(layout);
    }

    /**
     * Ties one side of a child of layout to a side of another child.
     */
    public static void connectConstraint(int viewId, int side, int otherId, int otherSide, ConstraintLayout layout) {
        ConstraintSet set = new ConstraintSet();
        set.clone(layout);
        set.connect(viewId, side, otherId, otherSide);
        set.applyTo(layout);
    }
}
