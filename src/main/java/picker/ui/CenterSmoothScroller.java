/*
 * Smooth scroller for a RecyclerView that can centre the target item in the visible box, takes its
 * speed from a milliseconds-per-inch value, and lets a caller-supplied function give the scroll
 * direction. SmoothScrollRunnable builds it, sets the target position, then starts it on the
 * layout manager. Alignment ordinals 1 and 3 map to start and end snapping, and other alignments
 * keep the base behaviour.
 */
package picker.ui;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import scroll.SnapAlignment;

public final class CenterSmoothScroller extends LinearSmoothScroller {
    public final SnapAlignment alignment;
    public final float millisecondsPerInch;
    public final RecyclerView.LayoutManager layoutManager;
    public final Function2 vectorCallback;

    public CenterSmoothScroller(SnapAlignment alignment, Function2 vectorCallback, RecyclerView.LayoutManager layoutManager, float millisecondsPerInch, Context context) {
        super(context);
        this.alignment = alignment;
        this.vectorCallback = vectorCallback;
        this.layoutManager = layoutManager;
        this.millisecondsPerInch = millisecondsPerInch;
    }

    @Override
    public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        SnapAlignment center = SnapAlignment.CENTER;
        SnapAlignment current = this.alignment;
        // Worked example for CENTER: a view spanning 10..30 in a box spanning 0..100 gives 50 - 20
        // = 30, so the method returns 30; the (int) cast truncates half pixels toward zero.
        if (current == center) {
            // Distance that moves the view's center onto the box's center.
            return (int) (((boxEnd - boxStart) / 2.0f) + boxStart - (((viewEnd - viewStart) / 2.0f) + viewStart));
        }
        // Every alignment other than CENTER defers to LinearSmoothScroller, which aligns by
        // snapPreference.
        return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference);
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        Intrinsics.checkNotNullParameter(displayMetrics, "displayMetrics");
        // Result is in milliseconds per pixel: 100 ms per inch on a 400 dpi screen gives 0.25 ms
        // per pixel, so a larger value scrolls slower.
        return this.millisecondsPerInch / ((float) displayMetrics.densityDpi);
    }

    @Override
    public final PointF computeScrollVectorForPosition(int targetPosition) {
        Integer num = targetPosition;
        // The callback receives the layout manager and the boxed target position; a null result
        // falls back to the base direction lookup.
        PointF pointF = (PointF) this.vectorCallback.invoke(this.layoutManager, num);
        return pointF == null ? super.computeScrollVectorForPosition(targetPosition) : pointF;
    }

    // Alignment ordinal 1 snaps to the start (-1), ordinal 3 to the end (1).
    @Override
    public final int getHorizontalSnapPreference() {
        int ordinal = this.alignment.ordinal();
        return ordinal != 1 ? ordinal != 3 ? super.getHorizontalSnapPreference() : 1 : -1;
    }

    /**
     * Follows the same ordinal mapping as getHorizontalSnapPreference: 1 gives -1, 3 gives 1, and every other ordinal uses
     * the base result.
     */
    @Override
    public final int getVerticalSnapPreference() {
        int ordinal = this.alignment.ordinal();
        int snap = 1;
        if (ordinal != 1) {
            if (ordinal != 3) {
                return super.getVerticalSnapPreference();
            }
        } else {
            return -1;
        }
        return snap;
    }
}
