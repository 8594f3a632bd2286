/*
 * Lets the user trace a freehand lasso over a bitmap, turn it into a closed smooth outline and
 * then drag its vertices. onTouch records samples and decides the state, and onDraw renders either
 * the raw trace or the closed curve with a dimmed outside. LassoGestureListener opens menus on
 * long press using touchPoint, selectedPointIndex and menuShown. Everything is drawn twice, to the
 * screen canvas and to drawnView, and that offscreen copy feeds the magnifier. sourceBitmap, the
 * point lists, the path, the paints, the magnifier fields and rootLayout are used without null
 * checks, so they must be assigned before the first touch or draw.
 */
package app.minovan.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.holder.IndexedCallback;
import app.view.children.GestureDetectorWrapper;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.view.MagnifierView;

import java.util.ArrayList;
import java.util.Iterator;

import lasso.LassoStateHandler;
import utils.AppUtils;

public final class LassoView extends View implements View.OnTouchListener {

  /**
   * Every sampled touch position while the lasso is open; onDraw draws these as a polyline until
   * the outline closes.
   */
  public ArrayList rawPoints;

  public Path selectivePath;
  public GestureDetectorWrapper gestureDetector;

  public Size canvasSize;
  public Canvas drawCanvas;
  public Bitmap drawnView;
  public Paint strokePaint;
  public Paint circlePaint;

  /**
   * Sparse vertices of the outline, taken from the touch stream at least 100px apart; after
   * closing they become the draggable handles.
   */
  public ArrayList taggedPoints;

  public Point touchPoint;
  /**
   * Index into taggedPoints of the handle grabbed on the last press, or -1 when there is none.
   */
  public int selectedPointIndex;

  public boolean closed;
  public Dialog pointMenuDialog;
  public Dialog outlineMenuDialog;
  public PointF lastTaggedPoint;
  public Bitmap sourceBitmap;

  /**
   * True while the point menu is open; onDraw then draws the selected handle with a horizontal bar
   * instead of the plain circle.
   */
  public boolean menuShown;

  public LassoListener listener;
  public LassoObserver lassoObserver;

  public MagnifierView magnifierView;
  /**
   * Which of two layout arrangements of R.id.cl is applied: resetLasso sets it to 0, and onDraw
   * flips it between 0 and 1.
   */
  public int toggleState;
  public Point magnifierPoint;
  public boolean magnifierVisible;

  public ConstraintLayout rootLayout;

  public LassoView(Context context) {
    super(context);
  }

  public void setListener(LassoListener lassoListener) {
    this.listener = lassoListener;
  }

  public void setMagnifierView(MagnifierView magnifierView2) {
    this.magnifierView = magnifierView2;
  }

  public void setLassoViewObeserver(LassoObserver lassoObserver2) {
    this.lassoObserver = lassoObserver2;
  }

  /**
   * Returns to the open, empty state so the next drag starts a new trace. The two AppUtils calls
   * apply the same arrangement onDraw uses for toggleState 0, which keeps the field and the layout
   * in step.
   */
  public final void resetLasso() {
    this.selectedPointIndex = -1;
    this.rawPoints.clear();
    this.taggedPoints.clear();
    Paint paint = new Paint(1);
    this.strokePaint = paint;
    paint.setStyle(Paint.Style.STROKE);
    this.strokePaint.setStrokeWidth(8.0f);
    this.strokePaint.setColor(-16776961);
    this.closed = false;
    this.toggleState = 0;
    ConstraintLayout constraintLayout = this.rootLayout;
    AppUtils.clearConstraint(R.id.cl, 4, constraintLayout);
    AppUtils.connectConstraint(R.id.cl, 3, R.id.edt_packName, 4, constraintLayout);
    invalidate();
  }

  @Override
  public final void onDraw(Canvas canvas) {
    int i = 0;
    // The offscreen bitmap is sized from the view on the first draw only and takes sourceBitmap's
    // config; later size changes keep that first size.
    if (this.canvasSize == null) {
      this.canvasSize = new Size(getWidth(), getHeight());
      this.drawnView = Bitmap.createBitmap(this.canvasSize.getWidth(), this.canvasSize.getHeight(), this.sourceBitmap.getConfig());
      this.drawCanvas = new Canvas(this.drawnView);
    }
    // drawnView is rebuilt from scratch every frame: it is cleared, the source image is drawn, and
    // then the branch below adds the rest.
    this.drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
    this.drawCanvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, null);
    this.selectivePath.reset();
    if (this.closed) {
      ArrayList arrayList = this.taggedPoints;
      Path path = this.selectivePath;
      int size = arrayList.size();
      int i3 = 0;
      // Builds a closed curve through every tagged point. Each segment runs from point i to point
      // (i+1) mod n, so the last segment returns to index 0, and the previous point of index 0 is
      // the last one.
      while (i3 < size) {
        Point point = (Point) arrayList.get(i3);
        PointF pointF = new PointF((float) point.x, (float) point.y);
        if (i3 == 0) {
          path.moveTo(pointF.x, pointF.y);
        }
        int size2 = (i3 + 1) % arrayList.size();
        Point point2 = (Point) arrayList.get(i3 <= 0 ? arrayList.size() - 1 : i3 - 1);
        PointF pointF2 = new PointF((float) point2.x, (float) point2.y);
        Point point3 = (Point) arrayList.get(size2);
        PointF pointF3 = new PointF((float) point3.x, (float) point3.y);
        Point point4 = (Point) arrayList.get(size2);
        PointF pointF4 = new PointF((float) point4.x, (float) point4.y);
        // Control points of the cubic segment from the current point to the next one.
        PointF pointF5 = new PointF();
        PointF pointF6 = new PointF();
        // The first control point works out to P + (Next - Prev)/6. For Prev (-60,0), P (0,0) and
        // Next (60,0) it is (0 + (30+30)/3, 0) = (20,0).
        pointF5.x = (float) (((double) pointF.x) + ((((pointF3.x - pointF.x) * 0.5d) + ((pointF.x - pointF2.x) * 0.5d)) / 3.0d));
        pointF5.y = (float) (((double) pointF.y) + ((((pointF3.y - pointF.y) * 0.5d) + ((pointF.y - pointF2.y) * 0.5d)) / 3.0d));
        Point point5 = (Point) arrayList.get(i3);
        new PointF((float) point5.x, (float) point5.y);
        Point point6 = (Point) arrayList.get((size2 + 1) % arrayList.size());
        PointF pointF7 = new PointF((float) point6.x, (float) point6.y);
        // The term (pointF3 - pointF3) is zero, so the second control point reduces to Next -
        // (AfterNext - Next)/6.
        pointF6.x = (float) (((double) pointF3.x) - ((((pointF3.x - pointF3.x) * 0.5d) + ((pointF7.x - pointF3.x) * 0.5d)) / 3.0d));
        pointF6.y = (float) (((double) pointF3.y) - ((((pointF3.y - pointF3.y) * 0.5d) + ((pointF7.y - pointF3.y) * 0.5d)) / 3.0d));
        path.cubicTo(pointF5.x, pointF5.y, pointF6.x, pointF6.y, pointF4.x, pointF4.y);
        i3++;
      }
      // The mask is built from the path: the filled path goes into one bitmap, and a translucent
      // full-size rectangle with alpha 150 goes into another.
      Bitmap createBitmap = Bitmap.createBitmap(this.canvasSize.getWidth(), this.canvasSize.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas2 = new Canvas(createBitmap);
      Paint paint = new Paint();
      paint.setStyle(Paint.Style.FILL_AND_STROKE);
      paint.setAntiAlias(true);
      paint.setColor(-16777216);
      canvas2.drawPath(this.selectivePath, paint);
      paint.setColor(-1);
      paint.setAlpha(150);
      Bitmap createBitmap2 = Bitmap.createBitmap(this.canvasSize.getWidth(), this.canvasSize.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas3 = new Canvas(createBitmap2);
      int width = createBitmap2.getWidth();
      int height = createBitmap2.getHeight();
      canvas3.drawRect(new Rect(0, 0, width, height), paint);
      Paint paint2 = new Paint(1);
      Bitmap createBitmap3 = Bitmap.createBitmap(this.canvasSize.getWidth(), this.canvasSize.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas4 = new Canvas(createBitmap3);
      // The rectangle is drawn to the screen and to a third bitmap. The path bitmap is then drawn
      // over both with DST_OUT, which removes the rectangle wherever the path is opaque, so the
      // inside of the outline stays undimmed.
      canvas.drawBitmap(createBitmap2, 0.0f, 0.0f, paint2);
      canvas4.drawBitmap(createBitmap2, 0.0f, 0.0f, paint2);
      paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
      canvas.drawBitmap(createBitmap, 0.0f, 0.0f, paint2);
      canvas4.drawBitmap(createBitmap, 0.0f, 0.0f, paint2);
      paint2.setXfermode(null);
      // Copying the composited result onto drawCanvas keeps drawnView matching the screen for the
      // magnifier. The three temporary bitmaps are allocated anew each frame, so they are recycled
      // afterwards.
      this.drawCanvas.drawBitmap(createBitmap3, 0.0f, 0.0f, null);
      if (createBitmap3 != null && !createBitmap3.isRecycled()) {
        createBitmap3.recycle();
      }
      if (createBitmap != null && !createBitmap.isRecycled()) {
        createBitmap.recycle();
      }
      if (!createBitmap2.isRecycled()) {
        createBitmap2.recycle();
      }
      this.drawCanvas.drawPath(this.selectivePath, this.strokePaint);
      canvas.drawPath(this.selectivePath, this.strokePaint);
      Paint paint3 = new Paint();
      paint3.setColor(-1);
      paint3.setStrokeWidth(5.0f);
      // Handles are drawn as 15px circles. While menuShown, the selected handle gets a different
      // color and a bar from x-10 to x+10, because (x-15)+5 and (x-5)+15 give those two ends.
      while (i < this.taggedPoints.size()) {
        if (!this.menuShown || this.selectedPointIndex != i) {
          this.circlePaint.setColor(-1);
          canvas.drawCircle((float) ((Point) this.taggedPoints.get(i)).x, (float) ((Point) this.taggedPoints.get(i)).y, 15.0f, this.circlePaint);
          this.drawCanvas.drawCircle((float) ((Point) this.taggedPoints.get(i)).x, (float) ((Point) this.taggedPoints.get(i)).y, 15.0f, this.circlePaint);
        } else {
          this.circlePaint.setColor(-65536);
          canvas.drawCircle((float) ((Point) this.taggedPoints.get(i)).x, (float) ((Point) this.taggedPoints.get(i)).y, 15.0f, this.circlePaint);
          canvas.drawLine((((float) ((Point) this.taggedPoints.get(i)).x) - 15.0f) + 5.0f, (float) ((Point) this.taggedPoints.get(i)).y, (float) ((((Point) this.taggedPoints.get(i)).x - 5) + 15), (float) ((Point) this.taggedPoints.get(i)).y, paint3);
          this.drawCanvas.drawCircle((float) ((Point) this.taggedPoints.get(i)).x, (float) ((Point) this.taggedPoints.get(i)).y, 15.0f, this.circlePaint);
          this.drawCanvas.drawLine((((float) ((Point) this.taggedPoints.get(i)).x) - 15.0f) + 5.0f, (float) ((Point) this.taggedPoints.get(i)).y, (float) ((((Point) this.taggedPoints.get(i)).x - 5) + 15), (float) ((Point) this.taggedPoints.get(i)).y, paint3);
        }
        i++;
      }
    } else {
      ArrayList arrayList2 = this.rawPoints;
      Path path2 = this.selectivePath;
      // With fewer than two raw samples the path stays empty after the reset above, so nothing
      // visible is stroked.
      if (arrayList2.size() >= 2) {
        int i5 = 0;
        while (i5 < arrayList2.size()) {
          Point point7 = (Point) arrayList2.get(i5);
          PointF pointF9 = new PointF((float) point7.x, (float) point7.y);
          if (i5 == 0) {
            path2.moveTo(pointF9.x, pointF9.y);
          } else {
            path2.lineTo(pointF9.x, pointF9.y);
          }
          i5++;
        }
      }
      canvas.drawPath(this.selectivePath, this.strokePaint);
      this.drawCanvas.drawPath(this.selectivePath, this.strokePaint);
    }
    // onTouch sets magnifierVisible to true on down and move and to false on up.
    if (this.magnifierVisible) {
      if (this.listener != null) {
        PointF pointF10 = new PointF((float) this.magnifierPoint.x, (float) this.magnifierPoint.y);
        // The listener must be an IndexedCallback or this cast throws; the magnifier it holds is
        // fed the current drawnView.
        IndexedCallback categoryAdapter = (IndexedCallback) this.listener;
        Bitmap drawnView = getDrawnView();
        MagnifierView magnifierView2 = (MagnifierView) categoryAdapter.magnifierView;
        magnifierView2.setPreview(drawnView);
        float f = magnifierView2.magnifierSize / 2.0f;
        // focusPoint offsets the preview so the touch lands at the magnifier's center: with a
        // magnifierSize of 200 and a touch at (300,400) it is (-200,-300).
        magnifierView2.focusPoint = new PointF(f + (-pointF10.x), f + (-pointF10.y));
        magnifierView2.invalidate();
      }
      // Every draw in which the touch lies inside the magnifier's bounding box flips toggleState
      // and moves R.id.cl to its other anchor, so a finger held there flips it on each redraw.
      if (this.magnifierView.getBoundingBox().contains(this.magnifierPoint.x, this.magnifierPoint.y)) {
        if (this.toggleState == 0) {
          ConstraintLayout constraintLayout = this.rootLayout;
          AppUtils.clearConstraint(R.id.cl, 3, constraintLayout);
          AppUtils.connectConstraint(R.id.cl, 4, R.id.txt_addTagline, 3, constraintLayout);
          this.toggleState = 1;
        } else {
          ConstraintLayout constraintLayout2 = this.rootLayout;
          AppUtils.clearConstraint(R.id.cl, 4, constraintLayout2);
          AppUtils.connectConstraint(R.id.cl, 3, R.id.edt_packName, 4, constraintLayout2);
          this.toggleState = 0;
        }
      }
    }
  }

  public Path getSelectivePath() {
    return this.selectivePath;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    // The gesture detector sees every event first so that LassoGestureListener can detect long
    // presses.
    this.gestureDetector.detector.onTouchEvent(motionEvent);
    Rect rect = new Rect();
    getHitRect(rect);
    boolean contains = rect.contains((int) motionEvent.getX(), (int) motionEvent.getY());
    this.touchPoint = new Point();
    this.touchPoint.x = (int) motionEvent.getX();
    this.touchPoint.y = (int) motionEvent.getY();
    // Points outside the view's hit rect are clamped: negative coordinates go to 0, and those
    // beyond the rect's right or bottom edge go to that edge.
    if (!contains) {
      if (this.touchPoint.x < 0) {
        this.touchPoint.x = 0;
      } else if (this.touchPoint.x > rect.right) {
        this.touchPoint.x = rect.right;
      }
      if (this.touchPoint.y < 0) {
        this.touchPoint.y = 0;
      } else if (this.touchPoint.y > rect.bottom) {
        this.touchPoint.y = rect.bottom;
      }
    }
    // magnifierPoint reuses one Point object, while touchPoint is a new Point for each event, so
    // every rawPoints entry stays distinct.
    this.magnifierPoint.set(this.touchPoint.x, this.touchPoint.y);
    int size = -1;
    if (!this.closed) {
      this.rawPoints.add(this.touchPoint);

      // A new tagged point is taken once the touch is at least 100px from the last one.
      boolean farEnough = true;
      if (this.lastTaggedPoint != null) {
        PointF current = new PointF((float) this.touchPoint.x, (float) this.touchPoint.y);
        float dx = this.lastTaggedPoint.x - current.x;
        float dy = this.lastTaggedPoint.y - current.y;
        // The squared distance avoids a square root. A last point of (0,0) and a touch at (60,80)
        // give 3600 + 6400 = 10000, which is just enough.
        farEnough = dy * dy + dx * dx >= 10000.0f;
      }
      if (farEnough) {
        this.lastTaggedPoint = new PointF((float) this.touchPoint.x, (float) this.touchPoint.y);
        // A copy is stored so that later handle drags do not move the matching rawPoints entry.
        this.taggedPoints.add(new Point(this.touchPoint));
      }

      // Action 1 is ACTION_UP. Lifting with at least two tagged points closes the outline, and
      // otherwise the trace is discarded; the observer is told true either way.
      if (motionEvent.getAction() == 1) {
        if (this.taggedPoints.size() > 1) {
          this.closed = true;
          LassoObserver lassoObserver2 = this.lassoObserver;
          if (lassoObserver2 != null) {
            ((LassoStateHandler) lassoObserver2).onLassoStateChanged(true);
          }
        } else {
          resetLasso();
          LassoObserver lassoObserver3 = this.lassoObserver;
          if (lassoObserver3 != null) {
            ((LassoStateHandler) lassoObserver3).onLassoStateChanged(true);
          }
        }
      } else {
        LassoObserver lassoObserver4 = this.lassoObserver;
        if (lassoObserver4 != null) {
          ((LassoStateHandler) lassoObserver4).onLassoStateChanged(this.closed);
        }
      }
      // Down and move (0 and 2) show the magnifier, and up hides it. This block repeats the one at
      // the end of the method because the open branch returns early.
      int action = motionEvent.getAction();
      if (action != 0) {
        if (action != 1) {
          if (action == 2) {
            this.magnifierView.setVisibility(View.VISIBLE);
            this.magnifierVisible = true;
          }
        } else {
          this.magnifierView.setVisibility(View.INVISIBLE);
          this.magnifierVisible = false;
        }
      } else {
        this.magnifierView.setVisibility(View.VISIBLE);
        this.magnifierVisible = true;
      }
      invalidate();
      // Returning true consumes the event, so the following move and up events keep coming to this
      // listener.
      return true;
    } else if (motionEvent.getAction() == 0) {
      Point point = this.touchPoint;
      Iterator it = this.taggedPoints.iterator();
      while (true) {
        if (it.hasNext()) {
          Point point2 = (Point) it.next();
          PointF tagged = new PointF((float) point2.x, (float) point2.y);
          PointF touched = new PointF((float) point.x, (float) point.y);
          float dx = tagged.x - touched.x;
          float dy = tagged.y - touched.y;
          if ((float) Math.sqrt(dy * dy + dx * dx) <= 45.0f) {
            size = this.taggedPoints.indexOf(point2);
            break;
          }
        } else {
          break;
        }
      }
      this.selectedPointIndex = size;
    } else if (motionEvent.getAction() == 2) {
      if (this.selectedPointIndex != -1) {
        ((Point) this.taggedPoints.get(this.selectedPointIndex)).set(this.touchPoint.x, this.touchPoint.y);
        invalidate();
      }
    }
    int action2 = motionEvent.getAction();
    if (action2 != 0) {
      if (action2 != 1) {
        if (action2 == 2) {
          this.magnifierView.setVisibility(View.VISIBLE);
          this.magnifierVisible = true;
        }
      } else {
        this.magnifierView.setVisibility(View.INVISIBLE);
        this.magnifierVisible = false;
      }
    } else {
      this.magnifierView.setVisibility(View.VISIBLE);
      this.magnifierVisible = true;
    }
    // In the closed state the observer is told the current closed flag on every event.
    LassoObserver lassoObserver5 = this.lassoObserver;
    if (lassoObserver5 != null) {
      ((LassoStateHandler) lassoObserver5).onLassoStateChanged(this.closed);
    }
    return true;
  }

  public int getSizeOfTaggedPoints() {
    return this.taggedPoints.size();
  }

  public Bitmap getDrawnView() {
    return this.drawnView;
  }
}
