/*
 * Sizes a MagnifierView to its own magnifierSize, gives it an all-red preview, and puts the focus
 * point at the top centre. It draws the view into a bitmap and checks four pixels: red in the
 * lower middle, the grey at (24, 24), white near the top edge, and fully clear at the corner.
 */
package com.galdafen.droid.minovan.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagnifierViewTest {

    @Test
    public void drawsOverlayAndShiftedPreviewInsideAWhiteRing() {
        MagnifierView view = new MagnifierView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        int size = (int) view.magnifierSize;
        view.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, size, size);
        Bitmap preview = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        preview.eraseColor(Color.RED);
        view.setPreview(preview);
        // With focus at the top edge, the red preview is expected in the lower half, where the
        // first check samples it.
        view.focusPoint.set(size / 2f, 0);

        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));

        assertEquals(Color.RED, out.getPixel(size * 3 / 4, size / 2));
        assertEquals(Color.rgb(160, 160, 160), out.getPixel(24, 24));
        assertEquals(Color.WHITE, out.getPixel(size / 2, 1));
        // Zero, fully transparent, shows that nothing is drawn in the corner outside the round
        // shape.
        assertEquals(0, out.getPixel(0, 0));
    }
}
