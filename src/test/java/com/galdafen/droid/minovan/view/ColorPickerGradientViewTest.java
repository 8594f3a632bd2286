/*
 * Inflates the gradient picker dialog layout at 360 px wide and links its colour field to its hue
 * strip with setBrightnessGradientView. Every colour the strip reports is recorded. touch delivers
 * a single ACTION_DOWN straight to onTouchEvent. One test checks the colours reported for touches
 * on the field and on the strip. The other checks that setColor moves both views without
 * reporting, and that a touch above the strip is held to its edge.
 */
package com.galdafen.droid.minovan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.galdafen.droid.minovan.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerGradientViewTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Integer> reported = new ArrayList<>();
    private ColorPickerGradientView field;
    private ColorPickerGradientView strip;

    /** The gradient picker's layout, linked the way ColorGradientFragment links it. */
    @Before
    public void setUp() {
        View root = LayoutInflater.from(context).inflate(R.layout.fragment_color_gradient_picker_dialog, null);
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        // Views have no size until layout, and the touch points below are taken from getWidth and
        // getHeight.
        root.layout(0, 0, 360, root.getMeasuredHeight());
        field = root.findViewById(R.id.stickerTextColor);
        strip = root.findViewById(R.id.stickerTextHue);
        field.setBrightnessGradientView(strip);
        // Only the strip has a listener, so every report, field touches included, reaches reported
        // through it.
        strip.setOnColorChangedListener(reported::add);
    }

    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Equal down and event times with metastate 0 make a plain press; no ACTION_UP is sent.
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        view.onTouchEvent(event);
        // Recycled because it came from MotionEvent.obtain.
        event.recycle();
    }

    @Test
    public void fieldAndStripReportThePickedColour() {
        // One third across the top edge is a hue of 120 of 360 degrees, which at full saturation
        // and brightness is pure green.
        touch(field, field.getWidth() / 3f, 0);
        assertEquals(Color.GREEN, (int) reported.get(0));

        // Halfway down the strip halves the brightness of the green from the last field touch.
        touch(strip, 10, strip.getHeight() / 2f);
        int dark = reported.get(1);
        assertEquals(0, Color.red(dark));
        // Half of 255 is 127.5, so a delta of 1 accepts either rounding.
        assertEquals(128, Color.green(dark), 1);
        assertEquals(0, Color.blue(dark));

        // The field's saturation runs down: its bottom edge is white at the strip's brightness.
        touch(field, 0, field.getHeight());
        int grey = reported.get(2);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));
    }

    @Test
    public void setColorMovesBothViewsWithoutReporting() {
        field.setColor(Color.BLUE);
        assertTrue(reported.isEmpty());
        assertEquals(Color.BLUE, strip.getColor());
        // Touches outside the view are held to its edge.
        touch(strip, 10, -50);
        assertEquals(Color.BLUE, (int) reported.get(0));
    }
}
