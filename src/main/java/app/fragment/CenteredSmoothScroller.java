/*
 * A RecyclerView smooth scroller whose alignment and speed depend on mode. Modes 0 and 2 centre
 * the target view in the box at the default speed. Mode 1 keeps the default alignment but scrolls
 * at 100 ms per inch. Any other mode uses both defaults.
 */
package app.fragment;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class CenteredSmoothScroller extends LinearSmoothScroller {

    public final int mode;

    @Override
    public int calculateDtToFit(
            int viewStart, int viewEnd, int boxStart,
            int boxEnd, int snapPreference) {
        switch (mode) {
            case 0:
                // For a box of 0..1000 (centre 500) and a view of 100..300 (centre 200), the
                // result is 300. The view moves 300 px so its centre lands at 500. Integer
                // division drops odd half-pixels.
                int i = boxStart + (boxEnd - boxStart) / 2;
                int i2 = viewStart + (viewEnd - viewStart) / 2;
                return i - i2;
            case 1:
            default: {
                return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference);
            }
            case 2:
                int i3 = boxStart + (boxEnd - boxStart) / 2;
                int i4 = viewStart + (viewEnd - viewStart) / 2;
                return i3 - i4;
        }
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        switch (mode) {
            case 1:
                // This works out to milliseconds per pixel. At 400 dpi it gives 0.25 ms per px,
                // about 100 ms per inch on any screen.
                return 100.0f / displayMetrics.densityDpi;
            case 0:
            default:
                return super.calculateSpeedPerPixel(displayMetrics);
        }
    }

    public CenteredSmoothScroller(Context context, int n) {
        super(context);
        this.mode = n;
    }
}
