/*
 * Robolectric tests for an image view that keeps its drawable's proportions and for two views that
 * take touch. The image view is measured in a fixed 400 by 400 box, and the test checks that one
 * side is shrunk to match the drawable's width to height ratio. A synthetic ACTION_DOWN is then
 * sent to a pager and to a scroller to check whether each one reacts. The two helpers build the
 * fixed-size measure spec and the shared down event.
 */
package com.galdafen.droid.minovan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.galdafen.droid.zalvevel.FastScroller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The EXACTLY mode offers the view a fixed box, so the asserts show what size the view itself
     * picks inside that box.
     */
    private static int exactly(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    private static MotionEvent down() {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are both the current uptime. The x of 150 lies inside
        // the 200 px wide scroller laid out below, so an enabled scroller has a point to move to.
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 10, 0);
    }

    @Test
    public void aspectRatioImageKeepsTheDrawablesShapeInsideTheBox() {
        AspectRatioImageView view = new AspectRatioImageView(context, Robolectric.buildAttributeSet().build());
        ShapeDrawable wide = new ShapeDrawable();
        wide.setIntrinsicWidth(200);
        wide.setIntrinsicHeight(100);
        view.setImageDrawable(wide);
        // The drawable is 200x100, a 2:1 ratio. The width fills the 400 px box and the height
        // follows the ratio to 200.
        view.measure(exactly(400), exactly(400));
        assertEquals(400, view.getMeasuredWidth());
        assertEquals(200, view.getMeasuredHeight());

        // The drawable becomes 50x100, taller than wide. Now the height fills 400 and the width
        // follows the ratio to 200.
        wide.setIntrinsicWidth(50);
        view.measure(exactly(400), exactly(400));
        assertEquals(200, view.getMeasuredWidth());
        assertEquals(400, view.getMeasuredHeight());

        view.setImageDrawable(null);
        // With no drawable there is no ratio to keep, and only the width is checked, which comes
        // out as 0.
        view.measure(exactly(400), exactly(400));
        assertEquals(0, view.getMeasuredWidth());
    }

    @Test
    public void pagerAndScrollerIgnoreTouchUntilEnabled() {
        CustomViewPager pager = new CustomViewPager(context, Robolectric.buildAttributeSet().build());
        // A pager built with no further setup returns false from both calls, so it neither
        // intercepts nor consumes the down event.
        assertFalse(pager.onInterceptTouchEvent(down()));
        assertFalse(pager.onTouchEvent(down()));

        FastScroller scroller = new FastScroller(context, null);
        scroller.layout(0, 0, 200, 40);
        scroller.setMax(100);
        scroller.setTouchEnabled(false);
        // While disabled, the scroller still returns true and so consumes the event, but its
        // progress stays at 0.
        assertTrue(scroller.onTouchEvent(down()));
        assertEquals(0, scroller.getProgress());
        scroller.setTouchEnabled(true);
        scroller.onTouchEvent(down());
        // Once enabled, the same down event at x 150 raises progress above 0. The test does not
        // fix the exact value.
        assertTrue(scroller.getProgress() > 0);
    }
}
