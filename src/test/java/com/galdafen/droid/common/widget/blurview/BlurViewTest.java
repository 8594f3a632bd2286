/*
 * Draws a BlurView over a 192 by 96 image that is red on its left half and blue on its right.
 * Native graphics mode keeps real pixels in the bitmaps. The blurred output is then sampled:
 * colours mix at the seam in the middle but stay nearly pure 4 pixels in from each side.
 */
package com.galdafen.droid.common.widget.blurview;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurViewTest {

    @Test
    public void showsABlurredCopyOfWhatLiesBehind() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConstraintLayout root = new ConstraintLayout(activity);
        Bitmap halves = Bitmap.createBitmap(192, 96, Bitmap.Config.ARGB_8888);
        new Canvas(halves).drawColor(Color.RED);
        for (int x = 96; x < 192; x++) {
            // Columns 96 to 191 become blue; columns 0 to 95 stay red.
            for (int y = 0; y < 96; y++) halves.setPixel(x, y, Color.BLUE);
        }
        ImageView image = new ImageView(activity);
        // FIT_XY stretches the bitmap to the view, which here is the same size, so the seam stays
        // at x = 96.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageBitmap(halves);
        root.addView(image, new ConstraintLayout.LayoutParams(192, 96));
        BlurView blur = new BlurView(activity, null);
        root.addView(blur, new ConstraintLayout.LayoutParams(192, 96));
        activity.setContentView(root, new ViewGroup.LayoutParams(192, 96));
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the looper lets the view attach; blurController is checked only after that.
        assertNotNull(blur.blurController);

        // The pre-draw pass is dispatched before the blur view is drawn into a bitmap of its own
        // size.
        root.getViewTreeObserver().dispatchOnPreDraw();
        Bitmap shown = Bitmap.createBitmap(192, 96, Bitmap.Config.ARGB_8888);
        blur.draw(new Canvas(shown));

        int edge = shown.getPixel(96, 48);
        // At the seam both red and blue exceed 60, showing the halves were mixed.
        assertTrue(Color.red(edge) > 60 && Color.blue(edge) > 60);
        int left = shown.getPixel(4, 48);
        assertTrue(Color.red(left) > 200 && Color.blue(left) < 40);
        int right = shown.getPixel(188, 48);
        assertTrue(Color.blue(right) > 200 && Color.red(right) < 40);
    }
}
