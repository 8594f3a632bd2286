/*
 * Supplies edge coordinates for a carousel by reading fields and methods of a
 * CarouselLayoutManager on every call, with no caching. The orientation field chooses between two
 * sets of formulas: case 0, and a default branch that serves every other value. The constructor
 * maps orientation to the base ParentBounds argument.
 */
package app.carousel;

import bounds.ParentBounds;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselOffsetHelper extends ParentBounds {
    /**
     * Only 0 is matched explicitly; 1 and any other value fall into the default branches.
     */
    public final int orientation;
    public final CarouselLayoutManager layoutManager;

    public CarouselOffsetHelper(final CarouselLayoutManager layoutManager, final int orientation) {
        // Orientation 1 passes 0 to the base, any other value passes 1.
        super(orientation == 1 ? 0 : 1, 5);
        this.orientation = orientation;
        this.layoutManager = layoutManager;
    }

    @Override
    public final int bottom() {
        switch(orientation){
            case 0:
                // Orientation 0 uses the full o as the bottom edge, while other orientations
                // subtract I() from it.
                return layoutManager.o;
            default:
                return layoutManager.o
                        - layoutManager.I();
        }
    }

    @Override
    public final int left() {
        switch(orientation){
            case 0:
                return layoutManager.J();
            default:
                return 0;
        }
    }

    @Override
    public final int right() {
        switch(orientation){
            case 0:
                // Only orientation 0 insets the right edge, by K() from n.
                return layoutManager.n - layoutManager.K();
            default:
                return layoutManager.n;
        }
    }

    @Override
    public final int start() {
        switch(orientation){
            case 0:
                return 0;
            default:
                // For example, with n = 1080 and N0() true, start returns 1080; with N0() false it
                // returns 0.
                return layoutManager.N0()
                    ? layoutManager.n
                    : 0;
        }
    }

    @Override
    public final int top() {
        switch(orientation){
            case 0:
                return 0;
            default:
                // Top is 0 in orientation 0 and L() in every other orientation.
                return layoutManager.L();
        }
    }
}
