/*
 * Draws an eraser brush over editor content: a small handle circle at the touch point and, when
 * enabled, a circular magnifier showing the content around a brush point placed brushOffset pixels
 * above the touch. Brush size and offset are clamped to dp-based limits and mirrored into a
 * BrushState kept in EraserState.maskCache under BrushStateKey.ERASER_RESTORE, so onBitmapChanged
 * can restore them for a new bitmap. brushPoint is refreshed only by updateMagnifierPoint, which
 * onMeasure, onBitmapChanged and setBrushOffset call. Subclasses supply drawMagnifier, which draws
 * at the magnifier center and at the brush point.
 */
package app.eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import app.editor.state.EraserState;
import graphics.BitmapUtils;

import kotlin.jvm.internal.Intrinsics;

public abstract class EraserView extends EditorCanvasView {
    public boolean hasMagnifier;
    public final Paint magnifierBorderPaint;
    public final float magnifierMargin;
    public final Path magnifierPath;
    /**
     * Vertical distance in pixels from the touch point up to brushPoint; setBrushOffset keeps it
     * between minBrushOffset and maxBrushOffset.
     */
    public float brushOffset;
    /**
     * Brush size in pixels, kept between minBrushSize and maxBrushSize by setBrushSize; it also
     * widens the corner test that moves the magnifier.
     */
    public float brushSize;
    public final Paint fillPaint;
    public final Paint strokePaint;

    public final float maxBrushOffset;
    public float maxBrushSize;
    public final float minBrushOffset;
    public float minBrushSize;
    public final float handleRadius;
    /**
     * The point the brush acts on, with the same x as the touch and brushOffset pixels higher; the
     * magnifier centers its view on it.
     */
    public final PointF brushPoint;
    public float magnifierRadius;
    /**
     * Computed once as 2.3 times the starting radius, so later setMagnifierRadius calls leave it
     * unchanged.
     */
    public final double magnifierDistance;
    public boolean isDragging;
    public int count;
    public PointF tempPoint;

    public EraserView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");

        // All limits and defaults are given in dp and converted to pixels for this screen, e.g. 24
        // dp becomes 48 px at a density of 2.
        this.minBrushSize = BitmapUtils.dpToPx(context, 1);
        this.maxBrushSize = BitmapUtils.dpToPx(context, 24);
        this.minBrushOffset = BitmapUtils.dpToPx(context, 0);
        this.maxBrushOffset = BitmapUtils.dpToPx(context, 130);
        this.handleRadius = BitmapUtils.dpToPx(context, 6);
        this.brushPoint = BitmapUtils.copy(getViewTouchPointF());
        this.tempPoint = new PointF();
        this.magnifierRadius = BitmapUtils.dpToPx(context, 75);
        this.magnifierDistance = this.magnifierRadius * 2.3;
        this.magnifierMargin = BitmapUtils.dpToPx(context, 8);
        new Matrix();
        new Paint(1);
        this.magnifierPath = new Path();
        this.brushSize = BitmapUtils.dpToPx(context, 12);
        this.brushOffset = BitmapUtils.dpToPx(context, 100);
        Paint paintStroke = new Paint(1);
        paintStroke.setColor(Color.WHITE);
        paintStroke.setStyle(Paint.Style.STROKE);
        paintStroke.setStrokeWidth(8f);
        this.strokePaint = paintStroke;
        Paint paintFill = new Paint(1);
        paintFill.setColor(Color.TRANSPARENT);
        paintFill.setStyle(Paint.Style.FILL);
        this.fillPaint = paintFill;
        Paint paintMagnifier = new Paint(1);
        paintMagnifier.setColor(Color.WHITE);
        paintMagnifier.setStyle(Paint.Style.STROKE);
        paintMagnifier.setStrokeWidth(BitmapUtils.dpToPx(context, 2));
        this.magnifierBorderPaint = paintMagnifier;
    }

    /**
     * Saves the shared brush state, or removes it when given null; in the layout editor
     * (isInEditMode) the shared cache is left alone.
     */
    private final void setSavedBrushState(BrushState brushState) {
        BrushStateKey brushStateKey = BrushStateKey.ERASER_RESTORE;
        if (isInEditMode()) {
            return;
        }
        if (brushState == null) {
            EraserState.maskCache.remove(brushStateKey);
        } else {
            EraserState.maskCache.put(brushStateKey, brushState);
        }
    }

    @Override
    public void drawEditorContent(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.drawEditorContent(canvas);
        // Preview mode shows only the content; the handle and magnifier appear only while a
        // pointer is down and the content itself is not being touched.
        if (this.previewMode) {
            return;
        }
        if (this.contentTouched || !this.pointerDown) {
            return;
        }

        // The handle is drawn twice at the same spot: first a transparent fill, then an 8 px white
        // ring on top.
        canvas.drawCircle(getViewTouchPointF().x,
                getViewTouchPointF().y,
                this.handleRadius,
                this.fillPaint);
        canvas.drawCircle(getViewTouchPointF().x,
                getViewTouchPointF().y,
                this.handleRadius,
                this.strokePaint);
        if (this.hasMagnifier) {
            // Move the magnifier to the right side when the brush is near the top-left corner
            boolean z = this.brushPoint.x <= this.magnifierDistance + ((double) this.brushSize) &&
                    this.brushPoint.y <= this.magnifierDistance + ((double) this.brushSize);
            // Worked example at density 2: radius 150 px, distance 345 px, margin 16 px, brush
            // size 24 px. A brush point at (100, 200) lies within 369 px on both axes, so the
            // magnifier centers at x = width - 166 instead of x = 166, and at y = 16/3 + 150,
            // about 155.3.
            float f = this.magnifierMargin;
            float f2 = z ? (getWidth() - (this.magnifierRadius + f)) : this.magnifierRadius + f;
            float f3 = (f / 3) + this.magnifierRadius;
            Path path = this.magnifierPath;
            path.reset();
            // The clip circle reaches a third of the border width past the radius, so its edge
            // falls under the border ring later drawn at magnifierRadius.
            path.addCircle(f2, f3, this.magnifierRadius + (this.magnifierBorderPaint.getStrokeWidth() / 3f), Path.Direction.CW);
            // Two nested save/restore pairs in finally blocks undo the translation and the clip
            // even if drawing throws, so the circles drawn afterwards are not clipped.
            int saveCount = canvas.save();
            canvas.clipPath(this.magnifierPath);
            try {
                // Translating by center minus brushPoint puts the brush point at the magnifier
                // center, and the content is redrawn at unchanged scale. For example, brush (100,
                // 200) and center (166, 155.3) shift the content by (66, -44.7).
                float magnifierPointX = -this.brushPoint.x + f2;
                float magnifierPointY = -this.brushPoint.y + f3;
                int saveTranslateCount = canvas.save();
                canvas.translate(magnifierPointX, magnifierPointY);
                try {
                    super.drawEditorContent(canvas);
                } finally {
                    canvas.restoreToCount(saveTranslateCount);
                }
            } finally {
                canvas.restoreToCount(saveCount);
            }
            canvas.drawCircle(f2, f3, this.magnifierRadius, this.magnifierBorderPaint);
            // drawMagnifier runs here at the magnifier center, and again below at a copy of
            // brushPoint whenever the handle is drawn.
            drawMagnifier(canvas, new PointF(f2, f3));
        }
        drawMagnifier(canvas, BitmapUtils.copy(this.brushPoint));
    }

    /**
     * Brush size and offset come from the shared cached state, or from the current fields when
     * none is cached. They are applied through the setters and then saved under ERASER_RESTORE.
     */
    @Override
    public void onBitmapChanged(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        BrushState currentBrushState;
        BrushStateKey brushStateKey = BrushStateKey.ERASER_RESTORE;
        if (!isInEditMode()) {
            if (!isInEditMode()) {
                currentBrushState = (BrushState) EraserState.maskCache.get(brushStateKey);
            } else {
                currentBrushState = null;
            }
            if (currentBrushState == null) {
                float f = this.brushSize;
                float f2 = this.brushOffset;
                BrushState brushState = new BrushState();
                brushState.brushSize = f;
                brushState.brushOffset = f2;
                currentBrushState = brushState;
            }
            // Going through the setters instead of the fields clamps cached values to the current
            // limits, refreshes brushPoint and requests a redraw.
            setBrushSize(currentBrushState.brushSize);
            setBrushOffset(currentBrushState.brushOffset);
            setSavedBrushState(currentBrushState);
        }
        updateMagnifierPoint();
    }

    /**
     * Places brushPoint brushOffset pixels above the touch point; e.g. a touch at (300, 900) with
     * a 200 px offset gives (300, 700).
     */
    public final void updateMagnifierPoint() {
        this.brushPoint.x = getViewTouchPointF().x;
        this.brushPoint.y = getViewTouchPointF().y - this.brushOffset;
    }

    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        updateMagnifierPoint();
    }

    /**
     * Called from drawEditorContent after the handle is drawn, with the magnifier center when
     * hasMagnifier is set and with brushPoint.
     */
    public abstract void drawMagnifier(Canvas canvas, PointF magnifierPoint);

    public abstract void transformTouch(MotionEvent motionEvent, Matrix matrix, PointF point);

    public final float getBrushOffset() {
        return this.brushOffset;
    }

    public final float getBrushSize() {
        return this.brushSize;
    }

    public final int getCount() {
        return this.count;
    }

    public final boolean getHasMagnifier$image_eraser_view_release() {
        return this.hasMagnifier;
    }

    public final float getMagnifierRadius() {
        return this.magnifierRadius;
    }

    public final float getMaxBrushOffset() {
        return this.maxBrushOffset;
    }

    public final float getMaxBrushSize() {
        return this.maxBrushSize;
    }

    public final float getMinBrushOffset() {
        return this.minBrushOffset;
    }

    public final float getMinBrushSize() {
        return this.minBrushSize;
    }

    /**
     * Returns early when the value equals the current one; that check runs before clamping.
     * Otherwise it clamps the value, e.g. 300 px becomes 260 px when the 130 dp maximum is 260 px
     * at density 2. It then mirrors the value into any cached state, moves brushPoint and requests
     * a redraw.
     */
    public final void setBrushOffset(float f) {
        if (this.brushOffset == f) {
            return;
        }
        if (f < this.minBrushOffset) {
            f = this.minBrushOffset;
        } else if (f > this.maxBrushOffset) {
            f = this.maxBrushOffset;
        }
        this.brushOffset = f;
        BrushState currentBrushStateState = null;
        if (!isInEditMode()) {
            currentBrushStateState = (BrushState) EraserState.maskCache.get(BrushStateKey.ERASER_RESTORE);
        }
        if (currentBrushStateState != null) {
            currentBrushStateState.brushOffset = this.brushOffset;
        }
        updateMagnifierPoint();
        invalidate();
    }

    /**
     * Follows the same steps as setBrushOffset but does not move brushPoint, which depends only on
     * the offset; e.g. 0.5 dp is raised to the 1 dp minimum.
     */
    public final void setBrushSize(float f) {
        if (this.brushSize == f) {
            return;
        }
        if (f < this.minBrushSize) {
            f = this.minBrushSize;
        } else if (f > this.maxBrushSize) {
            f = this.maxBrushSize;
        }
        this.brushSize = f;
        BrushState brushState = null;
        if (!isInEditMode()) {
            brushState = (BrushState) EraserState.maskCache.get(BrushStateKey.ERASER_RESTORE);
        }
        if (brushState != null) {
            brushState.brushSize = this.brushSize;
        }
        invalidate();
    }

    public final void setCount(int i) {
        this.count = i;
    }

    public final void setHasMagnifier$image_eraser_view_release(boolean z) {
        this.hasMagnifier = z;
    }

    /**
     * Only the radius changes; magnifierDistance keeps its constructor value.
     */
    public final void setMagnifierRadius(float f) {
        this.magnifierRadius = f;
    }

    /**
     * New limits are not applied to the current brushSize until the next setBrushSize call.
     */
    public final void setMaxBrushSize(float f) {
        this.maxBrushSize = f;
    }

    public final void setMinBrushSize(float f) {
        this.minBrushSize = f;
    }
}
