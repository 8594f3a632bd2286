/*
 * Drives BrushEraserView with synthetic touch strokes over a red image and reads the result from
 * the static EraserState bitmap. Each test strokes the view after setUp's layout, then checks
 * pixel alpha together with the undo and redo counters. tearDown releases EraserState so its state
 * does not carry into the next test. The tests cover erasing with undo and redo, brush mode
 * painting the original back, invert, a new stroke dropping redo steps, what erased pixels show on
 * screen, and the softer edge a blur type gives.
 */
package app.eraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.galdafen.droid.bgremover.editor.view.eraser.brush.BrushEraserView;

import app.editor.state.EraserState;

import eraser.BrushBlurType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrushEraserTest {

    private BrushEraserView view;

    /**
     * A red image in a 300x300 eraser, set up as the brush screen does. The 720x720 working bitmap
     * shows at half size, 30 px off the view's top left: view (x, y) is bitmap (2x + 60, 2y + 60).
     */
    @Before
    public void setUp() {
        Bitmap image = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        // The same red bitmap is passed as both arguments.
        EraserState.init(image, image);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new BrushEraserView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(view, new ViewGroup.LayoutParams(300, 300));
        // Idling the main looper runs the 300x300 layout, so the view has its size before the
        // brush is set up and touches arrive.
        shadowOf(Looper.getMainLooper()).idle();
        // A zero offset puts the brush right under the touch point, so setUp's coordinate mapping
        // holds for strokes.
        view.setBrushOffset(0f);
        view.setBrushSize(20f);
    }

    @After
    public void tearDown() {
        EraserState.release();
    }

    private void stroke(float fromX, float toX, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0);
        view.onTouchEvent(down);
        // MOVE events go every 20 view px from fromX + 20 up to toX. For example, stroke(100, 200,
        // y) sends DOWN at 100, MOVEs at 120, 140, 160, 180 and 200, then UP at 200.
        for (float x = fromX + 20; x <= toX; x += 20) {
            view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, y, 0));
    }

    private int pixel(int viewX, int viewY) {
        // Applies the mapping from setUp: view (150, 150) reads bitmap (360, 360).
        return EraserState.getActiveBitmap().getPixel(2 * viewX + 60, 2 * viewY + 60);
    }

    @Test
    public void brushErasesAndUndoBringsThePixelsBack() {
        stroke(100, 200, 150);
        assertEquals(0, Color.alpha(pixel(150, 150)));
        // View y 60 is 90 px above the stroke line, well outside a 20 px brush, so the pixel stays
        // red.
        assertEquals(Color.RED, pixel(150, 60));
        assertEquals(1, EraserState.undoCount.getValue());

        EraserState.undo();
        assertEquals(Color.RED, pixel(150, 150));
        assertEquals(0, EraserState.undoCount.getValue());
        assertEquals(1, EraserState.redoCount.getValue());

        EraserState.redo();
        assertEquals(0, Color.alpha(pixel(150, 150)));
        assertEquals(1, EraserState.undoCount.getValue());
        assertEquals(0, EraserState.redoCount.getValue());
    }

    @Test
    public void brushModePaintsTheOriginalBack() {
        stroke(100, 200, 150);
        view.brushMode = true;
        // Restoring uses the view's own drawPaint, so its alpha and transfer mode are set by hand
        // before the second stroke.
        Paint paint = view.drawPaint;
        paint.setAlpha(255);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        stroke(140, 160, 150);
        assertEquals(Color.RED, pixel(150, 150));
        // View x 110 was erased by the first stroke but lies 30 px left of the 140 to 160 restore
        // stroke, so it stays erased.
        assertEquals(0, Color.alpha(pixel(110, 150)));
        // Each stroke adds one undo step, whichever mode it ran in.
        assertEquals(2, EraserState.undoCount.getValue());
    }

    @Test
    public void invertSwapsKeptAndErased() {
        stroke(100, 200, 150);
        view.invert();
        assertEquals(Color.RED, pixel(150, 150));
        // After invert the untouched area is the erased one: y 60 was red and is now transparent.
        assertEquals(0, Color.alpha(pixel(150, 60)));
        EraserState.undo();
        // One undo reverses the invert alone, so the untouched area is red again.
        assertEquals(Color.RED, pixel(150, 60));
    }

    @Test
    public void aNewStrokeDropsTheRedoSteps() {
        stroke(100, 200, 150);
        EraserState.undo();
        stroke(100, 200, 60);
        assertEquals(0, EraserState.redoCount.getValue());
        // The undone stroke stays undone: its centre is still red after a new stroke went along y
        // 60.
        assertEquals(Color.RED, pixel(150, 150));
    }

    @Test
    public void erasedPixelsShowTheCheckerboard() {
        stroke(100, 200, 150);
        Bitmap screen = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        assertEquals(Color.RED, screen.getPixel(150, 60));
        int erased = screen.getPixel(150, 150);
        assertNotEquals(Color.RED, erased);
        // The erased spot shows something other than red whose red and green channels differ by at
        // most 30, a grey rather than the image's colour.
        assertEquals(Color.red(erased), Color.green(erased), 30);
    }

    /** Pixels of the bitmap column under view x 150, across the stroke, that are neither kept nor erased. */
    private int softPixels() {
        int count = 0;
        // Bitmap rows 280 to 439 are view y 110 to 189.5, covering the stroke at 150 and both of
        // its edges.
        for (int y = 280; y < 440; y++) {
            int alpha = Color.alpha(EraserState.getActiveBitmap().getPixel(360, y));
            if (alpha > 0 && alpha < 255) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void theBlurTypeSoftensTheStrokeEdge() {
        stroke(100, 200, 150);
        int hardEdge = softPixels();
        EraserState.undo();
        view.setBrushBlurType(BrushBlurType.LARGE);
        stroke(100, 200, 150);
        assertEquals(0, Color.alpha(pixel(150, 150)));
        // More than four extra partly transparent pixels in that column show that the blurred edge
        // is wider than the hard one.
        assertTrue(softPixels() > hardEdge + 4);
    }
}
