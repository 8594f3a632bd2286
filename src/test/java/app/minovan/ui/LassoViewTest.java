/*
 * Drives a LassoView under Robolectric with native graphics. setUp assigns every field by hand and
 * lays the view out at 300x300 over a solid red bitmap. Each test sends synthetic touches through
 * touch(), which calls onTouch directly. It then checks the view's fields, the StateLog entries,
 * or pixels painted by draw(). The tests rely on setUp running first because these fields are
 * assigned only there.
 */
package app.minovan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.holder.IndexedCallback;
import app.view.children.GestureDetectorWrapper;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.view.MagnifierView;

import java.util.ArrayList;
import java.util.List;

import lasso.LassoStateHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LassoViewTest {

    /** Observer as the lasso screen gives it: records each closed state it is told. */
    static final class StateLog implements LassoObserver, LassoStateHandler {
        /**
         * Entries are appended in call order and repeats are kept, so the last element is the most
         * recent report.
         */
        final List<Boolean> states = new ArrayList<>();

        @Override
        public void onLassoStateChanged(boolean closed) {
            states.add(closed);
        }
    }

    private LassoView lasso;
    /**
     * JUnit makes a new test instance for each test, so the log never carries entries from one
     * test into another.
     */
    private final StateLog log = new StateLog();

    /** Builds the view the way its builder (LoadRunnable kind 0) does, over a red 300x300 image. */
    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConstraintLayout root = new ConstraintLayout(activity);
        // The root layout passed in as rootLayout gets one bare child View for each of these ids.
        for (int id : new int[]{R.id.cl, R.id.edt_packName, R.id.txt_addTagline}) {
            View block = new View(activity);
            block.setId(id);
            root.addView(block);
        }
        Bitmap source = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Every source pixel is opaque red, so a drawn pixel that reads exactly Color.RED came
        // straight from the image.
        source.eraseColor(Color.RED);
        lasso = new LassoView(activity);
        // The view starts open, with no point selected (-1) and no menu or magnifier showing.
        lasso.closed = false;
        lasso.magnifierPoint = new Point();
        lasso.magnifierVisible = false;
        lasso.selectedPointIndex = -1;
        lasso.menuShown = false;
        lasso.toggleState = 0;
        lasso.gestureDetector = new GestureDetectorWrapper(activity, new LassoGestureListener(lasso));
        lasso.rootLayout = root;
        lasso.sourceBitmap = source;
        // The flag value 1 is Paint.ANTI_ALIAS_FLAG.
        lasso.strokePaint = new Paint(1);
        lasso.strokePaint.setStyle(Paint.Style.STROKE);
        lasso.strokePaint.setStrokeWidth(8.0f);
        lasso.strokePaint.setColor(Color.BLUE);
        lasso.selectivePath = new Path();
        lasso.circlePaint = new Paint();
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        lasso.circlePaint.setColor(-1);
        lasso.rawPoints = new ArrayList();
        lasso.taggedPoints = new ArrayList();
        lasso.pointMenuDialog = new Dialog(activity);
        lasso.pointMenuDialog.setContentView(R.layout.lasso_point_menu);
        lasso.outlineMenuDialog = new Dialog(activity);
        lasso.outlineMenuDialog.setContentView(R.layout.lasso_outline_menu);
        MagnifierView magnifier = new MagnifierView(activity, null);
        lasso.setMagnifierView(magnifier);
        lasso.setListener(new IndexedCallback(null, 3, magnifier));
        lasso.setLassoViewObeserver(log);
        // EXACTLY specs pin the view to 300x300, the same size as the source bitmap and the canvas
        // in draw(), so view and image coordinates coincide.
        lasso.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        lasso.layout(0, 0, 300, 300);
    }

    private void touch(int action, float x, float y) {
        // Down time and event time are the same instant, and metaState 0 means no modifier keys
        // are set.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // This calls the view's OnTouchListener method directly, with the view itself as the
        // source, and skips dispatchTouchEvent.
        lasso.onTouch(lasso, event);
        // The event goes back to the pool here and must not be used afterwards.
        event.recycle();
    }

    private Bitmap draw() {
        // A fresh, fully transparent bitmap the size of the view, so every pixel read later was
        // painted by draw().
        Bitmap screen = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        lasso.draw(new Canvas(screen));
        return screen;
    }

    @Test
    public void tracedOutlineClosesIntoACutOut() {
        // The positions (50,50), (250,50) and (150,250) trace a triangle, and the up event at the
        // last move position ends the trace.
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        touch(MotionEvent.ACTION_MOVE, 250, 50);
        touch(MotionEvent.ACTION_MOVE, 150, 250);
        touch(MotionEvent.ACTION_UP, 150, 250);

        assertTrue(lasso.closed);
        // The four events produce three tagged points, one for each distinct position.
        assertEquals(3, lasso.getSizeOfTaggedPoints());
        assertEquals(Boolean.TRUE, log.states.get(log.states.size() - 1));

        Bitmap screen = draw();
        // Inside the outline the dimming sheet is cut away; outside it stays.
        assertEquals(0, Color.alpha(screen.getPixel(150, 110)));
        // A tolerance of 2 allows for rounding when the sheet is blended.
        assertEquals(150, Color.alpha(screen.getPixel(20, 280)), 2);
        // The offscreen copy keeps the image inside and dims it outside.
        assertEquals(Color.RED, lasso.getDrawnView().getPixel(150, 110));
        // Pure red has a green channel of 0, so green above 100 shows the outside pixel was
        // blended rather than copied from the image.
        assertTrue(Color.green(lasso.getDrawnView().getPixel(20, 280)) > 100);
        assertTrue(lasso.getSelectivePath().isEmpty() == false);
    }

    @Test
    public void traceWithOnePointStartsOver() {
        // After a down and a single move, the assertions show the short trace is discarded: the
        // view stays open with no points.
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        touch(MotionEvent.ACTION_MOVE, 90, 60);
        touch(MotionEvent.ACTION_UP, 90, 60);

        assertFalse(lasso.closed);
        assertEquals(0, lasso.getSizeOfTaggedPoints());
        // The raw touch points are cleared along with the tagged ones.
        assertTrue(lasso.rawPoints.isEmpty());
    }

    @Test
    public void outlineMenuAddsThePointIntoTheNearestSide() {
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        touch(MotionEvent.ACTION_MOVE, 250, 50);
        touch(MotionEvent.ACTION_MOVE, 150, 250);
        touch(MotionEvent.ACTION_UP, 150, 250);
        // (150,40) lies 10 px above the side from (50,50) to (250,50), much nearer to it than to
        // the other two sides.
        lasso.magnifierPoint.set(150, 40);

        // Outline menu action 2 is invoked; the test shows this click path accepts a null view.
        new PathEditClickListener(new LassoGestureListener(lasso), 2).onClick(null);

        assertEquals(4, lasso.getSizeOfTaggedPoints());
        // Index 1 puts the new point between (50,50) and (250,50), the two ends of the nearest
        // side.
        assertEquals(new Point(150, 40), lasso.taggedPoints.get(1));
    }
}
