/*
 * Drives the trim view inside an activity, with a single clip, and with a listener that records
 * every reported range. setUp lays the view out 320 px wide, lets it show up to 100 frames, and
 * idles so that layout and frame counting run. drag() sends a down, a move and an up to the
 * sliding window. The tests check the initial whole-clip range, that dragging the left bar moves
 * only the start index, and that setTrimData places the bars and reports the range back.
 */
package com.galdafen.droid.zalvevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import app.zalvevel.EventParcel;
import app.zalvevel.VideoFrameSourceImpl;
import app.zalvevel.ZalveVelChangeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZalveVelViewTest {

    /** The preview screen's side: records each range and pause. */
    static final class Screen implements ZalveVelChangeListener {
        final List<EventParcel> ranges = new ArrayList<>();
        /**
         * Goes up on each pause and down on each resume, so balanced pairs bring it back to 0.
         */
        int paused;

        @Override
        public void onZalveVelChangeListener(EventParcel trimData) {
            // Each report is appended, so the last element is always the latest range.
            ranges.add(trimData);
        }

        @Override
        public void pausePreview() {
            paused++;
        }

        @Override
        public void resumePreview() {
            paused--;
        }
    }

    private final Screen screen = new Screen();
    private ZalveVelView trimmer;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A 4 s clip at 25 fps (100 frames) in a 320 px trimmer that shows them all. */
    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        trimmer = new ZalveVelView(activity, null);
        trimmer.setOnZalveVelChangeListener(screen);
        activity.setContentView(trimmer, new ViewGroup.LayoutParams(320, ViewGroup.LayoutParams.WRAP_CONTENT));
        trimmer.setMaxVisibleImageCount(100);
        trimmer.getImageListView().setInputs(Collections.singletonList(
                new VideoFrameSourceImpl(Uri.parse("file:///clip.mp4"), 25f, 4_000_000L)));
        idle();
    }

    private void drag(float fromX, float toX) {
        SlidingWindowView window = trimmer.getSlidingWindow();
        // Half the window's height puts every touch level with the bars.
        float y = window.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // All three events share one timestamp, and the single move jumps straight to toX.
        window.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        window.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, y, 0));
        window.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, y, 0));
        idle();
    }

    @Test
    public void reportsTheSelectedRange() {
        assertEquals(100, trimmer.getTotalImageCount());
        EventParcel whole = trimmer.getTrimData();
        assertNotNull(whole);
        assertEquals(0, whole.getStartIndex());
        // The end index is only required to be at least 90, not exactly the last frame.
        assertTrue(whole.getEndIndex() >= 90);

        float leftBar = trimmer.getSlidingWindow().getLeftBarBounds().centerX();
        // 80 px is a quarter of the 320 px width, so the start index should move to roughly 25 of
        // 100 frames. That is why the check accepts 20 to 35.
        drag(leftBar, leftBar + 80);
        EventParcel trimmed = screen.ranges.get(screen.ranges.size() - 1);
        assertEquals(trimmed, trimmer.getTrimData());
        assertTrue(trimmed.getStartIndex() > 20 && trimmed.getStartIndex() < 35);
        // Moving the left bar leaves the end of the range unchanged.
        assertEquals(whole.getEndIndex(), trimmed.getEndIndex());
    }

    @Test
    public void setTrimDataMovesTheBarsToTheRange() {
        EventParcel range = new EventParcel(0, 10, 10, 0, 59, 59);
        trimmer.setTrimData(range);
        idle();
        assertEquals(range, screen.ranges.get(screen.ranges.size() - 1));
        float width = trimmer.getSlidingWindow().getWidth();
        // Bar positions are fractions of the window width, which is why the right bar's position
        // is multiplied by the width below to compare it with pixel bounds.
        assertEquals(0.1f, trimmer.getSlidingWindow().getLeftBarPosition(), 0.02f);
        // The right bar's pixel position lies past the left bar's right edge, so the two bars do
        // not overlap.
        assertTrue(trimmer.getSlidingWindow().getRightBarPosition() * width
                > trimmer.getSlidingWindow().getLeftBarBounds().right);
    }
}
