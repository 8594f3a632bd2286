/*
 * Renders AnimatedTextView frames into 400 by 200 bitmaps and counts pixels with any opacity to
 * check what each text animation draws. The view helper sets the text, measures and lays out the
 * view at exactly the bitmap size, then attaches an animation from TextAnimationManager. Each
 * frame call draws once and moves the animation on, so the tests depend on how many frame calls
 * they make and in what order. framesLoopAfterTheLast skips drawing and steps the animation
 * directly.
 */
package com.privizo.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;

import com.privizo.animation.text.ITextAnimation;
import com.privizo.animation.text.TextAnimationManager;
import com.privizo.animation.view.AnimatedTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics makes draw produce real pixels, which ink depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextAnimationTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private AnimatedTextView view(String text, AnimationType type) {
        AnimatedTextView view = new AnimatedTextView(context);
        view.setText(text);
        view.setTextSize(40);
        view.setTextColor(0xFF000000);
        view.setGravity(Gravity.CENTER);
        // Exact 400 by 200 specs match the bitmap size, so the centered text lands inside the
        // captured area.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 200);
        // The animation is attached only after layout, once the view has its size.
        view.setAnimation(new TextAnimationManager(context).getAnimation(type, view));
        return view;
    }

    /** Draws the view once: that renders the current frame and advances to the next. */
    private static Bitmap frame(View view) {
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int ink(Bitmap bitmap) {
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // An unsigned shift right by 24 leaves only the alpha byte, so 0x80000000 yields
                // 0x80 and is counted while a fully transparent pixel yields 0; a new ARGB_8888
                // bitmap starts fully transparent.
                if (bitmap.getPixel(x, y) >>> 24 != 0) count++;
            }
        }
        return count;
    }

    @Test
    public void slideDrawsChangingFramesOfTheText() {
        AnimatedTextView view = view("Hello", AnimationType.SLIDE_LEFT);
        Bitmap first = frame(view);
        Bitmap middle = null;
        // Draws frames two to ten and keeps only the tenth.
        for (int i = 1; i < 10; i++) middle = frame(view);
        // The slide's first frame draws no ink, yet by the tenth frame some text is visible.
        assertEquals(0, ink(first));
        assertTrue(ink(middle) > 0);
        assertFalse(first.sameAs(middle));
        // Empty text draws nothing, even with the animation attached.
        assertEquals(0, ink(frame(view("", AnimationType.SLIDE_LEFT))));
    }

    @Test
    public void flashHidesTheTextOnItsDarkFrames() {
        AnimatedTextView view = view("Hello", AnimationType.FLASH);
        Bitmap shown = frame(view);
        Bitmap hidden = null;
        // Keeps the fifth frame, which must be one of the dark frames.
        for (int i = 1; i < 5; i++) hidden = frame(view);
        assertTrue(ink(shown) > 0);
        assertEquals(0, ink(hidden));
    }

    @Test
    public void framesLoopAfterTheLast() {
        ITextAnimation animation = new TextAnimationManager(context).getAnimation(AnimationType.ZOOM_IN, null);
        assertTrue(animation.totalFrame() > 1);
        // Advancing totalFrame times wraps the index back to 0; with 3 frames it goes 0, 1, 2,
        // then 0.
        for (int i = 0; i < animation.totalFrame(); i++) animation.advance();
        assertEquals(0, animation.getCurrentFrameIndex());
    }
}
