/*
 * Displays an image being erased and routes touches either to pan and zoom gestures or to brush
 * strokes on the edited bitmap. resetEditor fits the bitmap into the view, restores or creates the
 * cached ViewState held in EraserState, and fills bitmap, originalBitmap, bitmapData and the
 * gesture matrices that drawing and touch handling read; it runs on size changes and on re-attach
 * when a bitmap is already set. Shared state lives in the static EraserState: the active, origin
 * and scaled origin bitmaps, a ViewState cache keyed by EditorMode, the list of attached views,
 * and pixel diffs recorded through addDiff. onTouchEvent's brush path casts this view to
 * EraserView and BrushEraserView, so a subclass must be both.
 */
package app.eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;

import com.galdafen.droid.bgremover.editor.view.eraser.brush.BrushEraserView;

import kotlinx.coroutines.CoroutineScope;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.NoWhenBranchMatchedException;

import brush.StrokeAction;

import graphics.BitmapUtils;

import app.checkerboard.CheckerConfig;
import app.checkerboard.CheckerboardDrawable;

import gesture.TouchListener;
import gesture.TouchGestureDetector;

import app.editor.state.EditorStateListener;
import app.editor.state.EraserState;

public abstract class EditorCanvasView extends View implements TouchListener, EditorStateListener {

    public final int accentColor;
    public final TouchGestureDetector gestureDetector;
    /**
     * Edited bitmap that strokes change; drawEditorContent reads only its alpha, and resetEditor
     * replaces it with EraserState's active bitmap.
     */
    public Bitmap bitmap;
    /**
     * Row-major ARGB copy of bitmap, one int per pixel with the bitmap width as stride, sized and
     * filled at the end of resetEditor.
     */
    public int[] bitmapData;
    public RectF contentBackgroundRectF;

    /**
     * Bitmap bounds in view coordinates after fitting and centring, before the gesture matrix is
     * applied.
     */
    public RectF contentRectF;
    public float contentScale;

    /**
     * contentRectF mapped through the draw matrix, refreshed on reset and on every transform
     * update.
     */
    public RectF contentTransformedRectF;

    public final Paint bitmapPaint;
    public final Paint maskPaint;
    public Bitmap maskBitmap;
    public Canvas maskCanvas;
    /**
     * True while the current touch sequence belongs to pan and zoom gestures rather than to the
     * brush; cleared on ACTION_UP.
     */
    public boolean contentTouched;
    public boolean pointerDown;
    public GestureConfig gestureConfig;
    /**
     * When set, drawing takes its alpha from originalBitmap instead of the edited bitmap.
     */
    public boolean previewMode;
    public Drawable checkerBoardDrawable;
    public Bitmap originalBitmap;
    public PointF viewTouchPointF;
    public PointF contentTouchPointF;
    public final int strokeColor;
    /**
     * Pixel snapshot taken at stroke start; hasSavedData says whether it is still waiting to be
     * restored or committed.
     */
    public int[] savedBitmapData;
    public boolean hasSavedData;

    public EditorCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        accentColor = Color.parseColor("#B861FF");
        gestureDetector = new TouchGestureDetector(this);
        contentRectF = new RectF();
        contentTransformedRectF = new RectF();
        contentBackgroundRectF = new RectF();
        contentScale = 1f;
        bitmapPaint = new Paint();
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setAntiAlias(true);
        maskPaint = new Paint();
        maskPaint.setColor(0xffffffff);
        maskPaint.setFilterBitmap(true);
        maskPaint.setAntiAlias(true);
        // The blur softens the edges of the alpha mask built in drawEditorContent, so erased
        // borders fade over about 1.5 px instead of cutting hard.
        maskPaint.setMaskFilter(new BlurMaskFilter(1.5f, BlurMaskFilter.Blur.NORMAL));
        gestureConfig = new GestureConfig();
        viewTouchPointF = new PointF();
        contentTouchPointF = new PointF();
        strokeColor = accentColor;
        BitmapUtils.dpToPx(context, 56);
        Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handlePaint.setColor(strokeColor);
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setStrokeWidth((float) BitmapUtils.dpToPx(context, 8));
        new CopyOnWriteArrayList();
        isInEditMode();
    }

    public abstract void onBitmapChanged(Bitmap bitmap);

    public static void getGestureDetector$annotations() {
    }

    /**
     * Writes the ViewState for the eraser mode into EraserState's cache, or removes it on null;
     * nothing happens in the layout preview.
     */
    private final void setSavedState(ViewState viewState) {
        EditorMode editorMode = EditorMode.ERASER;
        if (!isInEditMode()) {
            if (viewState == null) {
                EraserState.bitmapCache.remove(editorMode);
            } else {
                EraserState.bitmapCache.put(editorMode, viewState);
            }
        }
    }

    /**
     * Builds the displayed image in maskBitmap: the chosen bitmap's alpha is drawn as blurred
     * white, then the initial bitmap is multiplied over it, so colours come from the initial image
     * and alpha from the edit. A pixel with alpha 0 in the edited bitmap stays transparent, since
     * MULTIPLY gives result alpha = source alpha × mask alpha.
     */
    public void drawEditorContent(Canvas canvas) {
        final Bitmap bitmap = previewMode ? getOriginalBitmap() : getBitmap();
        // maskBitmap is allocated only while it is null, so it keeps the size of the bitmap seen
        // on that first call.
        if (maskBitmap == null || maskCanvas == null) {
            maskBitmap = Bitmap.createBitmap(getBitmap().getWidth(), getBitmap().getHeight(), Bitmap.Config.ARGB_8888);
            Bitmap newMaskBitmap = maskBitmap;
            maskCanvas = new Canvas(newMaskBitmap);
        }
        Canvas clearCanvas = maskCanvas;
        // SRC with colour 0 clears the mask to fully transparent, so no alpha from the previous
        // frame survives.
        clearCanvas.drawColor(0, PorterDuff.Mode.SRC);
        Canvas alphaCanvas = maskCanvas;
        alphaCanvas.drawBitmap(bitmap.extractAlpha(), 0.0f, 0.0f, maskPaint);
        // Must be set before the initial bitmap is drawn and reset afterwards, because the same
        // paint later draws the mask onto the view canvas.
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        final float width = (float) bitmap.getWidth();
        final float height = (float) bitmap.getHeight();
        final RectF rectF = new RectF(0.0f, 0.0f, width, height);
        if (isInEditMode()) {
            // The layout preview has no initial bitmap to blend with
            throw new NullPointerException();
        } else {
            Canvas multiplyCanvas = maskCanvas;
            Bitmap initialBitmap = EraserState.originBitmap;
            if (initialBitmap == null) {
                StringBuilder sb = new StringBuilder();
                sb.append("Initial Bitmap is not prepared.");
                throw new IllegalStateException(sb.toString());
            }
            // A null source rect draws the whole initial bitmap, stretched to the edited bitmap's
            // width and height.
            multiplyCanvas.drawBitmap(initialBitmap, (Rect) null, rectF, bitmapPaint);
        }
        bitmapPaint.setXfermode((Xfermode) null);
        final RectF clipRectF = contentBackgroundRectF;
        // The clip and the matrix are each undone in finally blocks, so the caller's canvas state
        // is restored even when drawing throws.
        int clipSave = canvas.save();
        canvas.clipRect(clipRectF);
        try {
            Matrix matrix = getDrawMatrix();
            int matrixSave = canvas.save();
            canvas.concat(matrix);
            try {
                Bitmap maskToDraw = maskBitmap;
                canvas.drawBitmap(maskToDraw, 0.0f, 0.0f, bitmapPaint);
            } finally {
                canvas.restoreToCount(matrixSave);
            }
        } finally {
            canvas.restoreToCount(clipSave);
        }
    }

    /**
     * Bits of defaultsMask replace arguments with defaults: 1 takes the view width, 2 the view
     * height, 4 forces resetBitmap false and 8 forces clearSavedState false. onAttachedToWindow
     * passes 15, so all four defaults apply; onSizeChanged passes 12, so the given size is kept
     * and both flags become false.
     */
    public static void resetEditor(
            EditorCanvasView view,
            int width,
            int height,
            boolean resetBitmap,
            boolean clearSavedState,
            int defaultsMask
    ) {
        if ((defaultsMask & 1) != 0) {
            width = view.getWidth();
        }
        if ((defaultsMask & 2) != 0) {
            height = view.getHeight();
        }
        if ((defaultsMask & 4) != 0) {
            resetBitmap = false;
        }
        if ((defaultsMask & 8) != 0) {
            clearSavedState = false;
        }
        // Gestures restart with a fresh config and allow pan, zoom and bounds but no rotation.
        view.gestureConfig = new GestureConfig();
        TouchGestureDetector detector = view.gestureDetector;
        detector.panEnabled = true;
        detector.zoomEnabled = true;
        detector.rotationEnabled = false;
        detector.boundsEnabled = true;
        // The checker board is chosen from the ordinal of the theme. Ordinal 0 means no
        // checkerboard, 1 a light one and 2 a dark one, each with 24 px cells. Any other ordinal
        // throws.
        switch (view.getCheckerBoard().ordinal()) {
            case 0: {
                view.checkerBoardDrawable = null;
                break;
            }
            case 1: {
                view.checkerBoardDrawable = new CheckerboardDrawable(new CheckerConfig(
                        Color.parseColor("#C8C8C8"), Color.WHITE));
                break;
            }
            case 2: {
                view.checkerBoardDrawable = new CheckerboardDrawable(new CheckerConfig(
                        Color.parseColor("#383941"), Color.parseColor("#26272e"))
                );
                break;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
        if (view.isInEditMode()) {
            // Editor state is not available in the layout preview
            throw new NullPointerException();
        }
        // The scaled origin is required; without it reset stops here before any field is changed.
        Bitmap scaledOrigin = EraserState.scaledOriginBitmap;
        if (scaledOrigin == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("Original Bitmap is not prepared.");
            throw new IllegalStateException(sb.toString());
        }
        view.setOriginalBitmap(scaledOrigin);
        Bitmap bitmap;
        if (view.isInEditMode()) {
            bitmap = view.getOriginalBitmap();
        } else {
            // A reset snapshots the previous active pixels, makes a mutable ARGB_8888 copy of the
            // scaled origin as the new active bitmap, and records the change as a diff, with flags
            // in the positions restoreBitmapData fills from registerUndoRedo and isNotifyUpdate.
            if (resetBitmap) {
                Bitmap previousBitmap = EraserState.activeBitmap;
                int[] previousPixels = previousBitmap != null ? BitmapUtils.toPixelArray(previousBitmap) : null;
                Bitmap source = EraserState.scaledOriginBitmap;
                Bitmap bitmapCopy = source != null ? source.copy(Bitmap.Config.ARGB_8888, true) : null;
                EraserState.activeBitmap = bitmapCopy;
                if (bitmapCopy != null) {
                    EraserState.addDiff(BitmapUtils.toPixelArray(bitmapCopy), previousPixels, false, true);
                }
            }
            bitmap = EraserState.getActiveBitmap();
        }
        view.setBitmap(bitmap);
        Size size = new Size(width, height);

        float heightF = (float) height;
        RectF rectF = new RectF(0f, 0f, (float) width, heightF);
        view.contentBackgroundRectF = rectF;
        float backgroundWidth = rectF.width();
        float backgroundHeight = rectF.height();
        Bitmap scaledBitmap = view.getBitmap();
        // Fit scale is the smaller axis ratio, then clamped to 0.5..25. For a 1000x1000 view and a
        // 4000x3000 bitmap, min(0.25, 0.333) = 0.25 is raised to 0.5, giving 2000x1500 content
        // with offsets (-500, -250), so the content overflows the view.
        float minScale = Math.min(backgroundWidth / ((float) scaledBitmap.getWidth()), backgroundHeight / ((float) scaledBitmap.getHeight()));
        view.contentScale = minScale;
        if (minScale < 0.5f) {
            view.contentScale = 0.5f;
        } else if (minScale > 25.0f) {
            view.contentScale = 25.0f;
        }
        RectF backgroundRectF = view.contentBackgroundRectF;
        float scale = view.contentScale;
        Bitmap contentBitmap = view.getBitmap();
        float contentWidth = ((float) contentBitmap.getWidth()) * scale;
        float contentHeight = ((float) contentBitmap.getHeight()) * scale;
        // Half the leftover space on each axis centres the content; a 1080x1920 view with a
        // 540x960 bitmap gets scale 2 and offset 0.
        float offsetX = (backgroundRectF.width() - contentWidth) / 2.0f;
        float offsetY = (backgroundRectF.height() - contentHeight) / 2.0f;
        float left = offsetX + backgroundRectF.left;
        float top = offsetY + backgroundRectF.top;
        view.contentRectF = new RectF(left, top, left + contentWidth, top + contentHeight);
        if (clearSavedState) {
            view.setSavedState(null);
        }
        EditorMode editorMode = EditorMode.ERASER;
        if (!view.isInEditMode()) {
            // A cached ViewState keeps pan, zoom and touch position across resets. Without one, a
            // default state is built from the centred content rect, pivoting on the view centre at
            // the fit scale.
            ViewState viewState = null;
            if (!view.isInEditMode()) {
                viewState = (ViewState) EraserState.bitmapCache.get(editorMode);
            }
            if (viewState == null) {
                RectF contentRect = view.contentRectF;
                float contentScale = view.contentScale;
                viewState = new ViewState(
                        size, contentRect.left, contentRect.top, (float) width / 2.0f, heightF / 2.0f,
                        contentScale, contentScale,
                        new RectF(contentRect),
                        new RectF(view.contentBackgroundRectF)
                );
            }
            PointF viewTouchPoint = view.viewTouchPointF;
            viewTouchPoint.x = viewState.touchX;
            viewTouchPoint.y = viewState.touchY;
            // The detector takes its translation, scale and matrices from the state, and the state
            // is cached again so later touches and transforms update the same object.
            detector.restoreState(viewState);
            view.setSavedState(viewState);
        } else {
            RectF contentRect = view.contentRectF;
            detector.translateX = contentRect.left;
            detector.translateY = contentRect.top;
            detector.focusX = 0.0f;
            detector.focusY = 0.0f;
            detector.rotation = 0.0f;
            detector.scale = view.contentScale;
            detector.updateDrawMatrix();
            detector.updateTouchMatrix();
        }
        // The pixel buffer must be allocated before readBitmapPixels fills it, and the subclass is
        // told only after pixels and the transformed rect are current.
        int bitmapWidth = view.getBitmap().getWidth();
        view.setBitmapData(new int[view.getBitmap().getHeight() * bitmapWidth]);
        view.getDrawMatrix().mapRect(view.contentTransformedRectF, view.contentRectF);
        view.readBitmapPixels();
        view.onBitmapChanged(view.getBitmap());
        view.invalidate();
    }

    /**
     * Copies the detector's current draw matrix and the given gesture values into the cached
     * ViewState, if any, then remaps the content rect and redraws. The matrix is copied so that
     * later detector changes do not alter the cached one.
     */
    public final void updateTransform(float scale, float rotation, PointF translation, PointF pivot) {
        ViewState viewState = null;
        EditorMode editorMode = EditorMode.ERASER;
        if (!this.isInEditMode()) {
            viewState = (ViewState) (EraserState.bitmapCache.get(editorMode));
        }

        if (viewState != null) {
            viewState.matrix = new Matrix(this.getDrawMatrix());
            viewState.translationX = translation.x;
            viewState.translationY = translation.y;
            viewState.pivotX = pivot.x;
            viewState.pivotY = pivot.y;
            viewState.rotation = rotation;
            viewState.scale = scale;
        }

        this.getDrawMatrix().mapRect(this.contentTransformedRectF, this.contentRectF);
        this.invalidate();
    }

    public final int getAccentColor() {
        return accentColor;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final int[] getBitmapData() {
        return bitmapData;
    }

    public final ThemeMode getCheckerBoard() {
        return EraserState.theme;
    }

    public final Drawable getCheckerBoardDrawable() {
        return this.checkerBoardDrawable;
    }


    public final RectF getContentBackgroundRectF() {
        return contentBackgroundRectF;
    }

    public final RectF getContentRectF() {
        return contentRectF;
    }

    public final float getContentScale() {
        return contentScale;
    }

    public final PointF getContentTouchPointF() {
        return contentTouchPointF;
    }

    public final RectF getContentTransformedRectF() {
        return contentTransformedRectF;
    }

    public final Matrix getDrawMatrix() {
        return gestureDetector.drawMatrix;
    }

    public final CoroutineScope getEditorHandlerScope() {
        return EraserState.handlerScope;
    }

    public final CoroutineScope getEditorScope() {
        return EraserState.editorScope;
    }

    public final GestureConfig getGestureConfig() {
        return gestureConfig;
    }

    public final TouchGestureDetector getGestureDetector() {
        return gestureDetector;
    }


    public final Bitmap getOriginalBitmap() {
        return originalBitmap;
    }


    public final Matrix getTouchMatrix() {
        return gestureDetector.touchMatrix;
    }


    public final PointF getViewTouchPointF() {
        return viewTouchPointF;
    }

    public final float getZoomScale() {
        return gestureDetector.scale;
    }

    /**
     * Maps the last view-space touch through the detector's touch matrix into bitmap coordinates
     * and stores it in contentTouchPointF.
     */
    public final void syncViewTouchToContent() {
        Float x = viewTouchPointF.x;
        Float y = viewTouchPointF.y;
        TouchGestureDetector detector = this.gestureDetector;
        detector.getClass();
        float[] viewPoint = {x, y};
        float[] contentPoint = new float[2];
        detector.touchMatrix.mapPoints(contentPoint, viewPoint);
        Float contentX = Float.valueOf(contentPoint[0]);
        Float contentY = Float.valueOf(contentPoint[1]);
        contentTouchPointF.set(contentX, contentY);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            // Registered views can be reached through EraserState while attached;
            // onDetachedFromWindow removes them.
            EraserState.editorViews.add(this);
        }
        // On first attach the bitmap is still null and onSizeChanged performs the reset; a
        // re-attach resets with the current view size.
        if (bitmap != null) {
            resetEditor(this, 0, 0, false, false, 15);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!isInEditMode()) {
            EraserState.editorViews.remove(this);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        drawEditorContent(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Desired size is the padding plus the active bitmap's size, resolved against the parent's
        // measure specs.
        int paddingStart = this.getPaddingStart();
        int horizontalSize = this.getPaddingEnd() + paddingStart;
        int paddingTop = this.getPaddingTop();
        int verticalSize = this.getPaddingBottom() + paddingTop;
        if (!this.isInEditMode()) {

            horizontalSize += EraserState.getActiveBitmap().getWidth();
            verticalSize += EraserState.getActiveBitmap().getHeight();
        }

        setMeasuredDimension(resolveSizeAndState(horizontalSize, widthMeasureSpec, 16777216), resolveSizeAndState(verticalSize, heightMeasureSpec, 16777216));
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        resetEditor(this, width, height, false, false, 12);
    }

    /**
     * Actions compare against MotionEvent values: 0 is ACTION_DOWN, 1 ACTION_UP, 2 ACTION_MOVE and
     * 5 ACTION_POINTER_DOWN. Returning true for every event keeps the following MOVE and UP events
     * coming to this view.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        viewTouchPointF.set(motionEvent.getX(), motionEvent.getY());
        EraserView eraserView = (EraserView) this;
        EditorMode editorMode = EditorMode.ERASER;
        ViewState viewState = null;
        if (!this.isInEditMode()) {
            viewState = (ViewState) (EraserState.bitmapCache.get(editorMode));
        }
        if (viewState != null) {
            // Keeps the cached state's touch point current, so resetEditor can put the touch point
            // back after a reset.
            viewState.touchX = motionEvent.getX();
            viewState.touchY = motionEvent.getY();
        }
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked == 0) {
            pointerDown = true;
        } else if (actionMasked == 1) {
            pointerDown = false;
        }
        // With single-touch gestures on, a sequence is handed to the detector only when it begins
        // inside the background rect, and it stays there until ACTION_UP.
        if (gestureConfig.singleTouchGestureEnabled) {
            if (actionMasked == 0 && this.contentBackgroundRectF.contains(motionEvent.getX(), motionEvent.getY())) {
                contentTouched = true;
            } else if (actionMasked == 1) {
                contentTouched = false;
            }
            if (contentTouched) {
                this.gestureDetector.handleTouch(motionEvent);
                this.syncViewTouchToContent();
            }
        } else {
            // Otherwise one finger paints; a second finger going down switches the rest of the
            // sequence to gestures.
            if (contentTouched || (actionMasked == 5 && motionEvent.getPointerCount() > 1)) {
                contentTouched = true;
            }

            Matrix touchMatrix = getTouchMatrix();

            eraserView.updateMagnifierPoint();
            final PointF brushPoint = eraserView.brushPoint;
            // A new stroke records its start point, clears the stroke path and its counters, and
            // snapshots the bitmap pixels so gestures can undo the partial stroke.
            if (actionMasked == 0) {
                eraserView.tempPoint = new PointF(motionEvent.getX(), motionEvent.getY());
                eraserView.isDragging = true;
                BitmapUtils.copy(brushPoint);
                BrushEraserView brushEraserView = (BrushEraserView) eraserView;
                brushEraserView.strokePath.reset();
                brushEraserView.strokePointCount = 0;
                brushEraserView.lastStrokePoint = null;
                brushEraserView.strokeStartPixels = BitmapUtils.toPixelArray(brushEraserView.getBitmap());
                brushEraserView.backupBitmapData();
            }

            // When gestures have taken over, a stroke still in progress is closed once through
            // transformTouch and dragging stops.
            if (eraserView.contentTouched) {
                if (eraserView.isDragging) {
                    eraserView.transformTouch(motionEvent, touchMatrix, BitmapUtils.copy(brushPoint));
                    eraserView.isDragging = false;
                }
            } else {
                if (actionMasked != 1) {
                    if (actionMasked == 2 && eraserView.isDragging) {
                        PointF downPoint = eraserView.tempPoint;
                        PointF movePoint = new PointF(motionEvent.getX(), motionEvent.getY());
                        float dx = downPoint.x - movePoint.x;
                        float dy = downPoint.y - movePoint.y;
                        float distance = (float) Math.sqrt((double) (dy * dy + dx * dx));
                        // Moves within 2.5 px of the down point draw nothing, so a tap or a slight
                        // jitter does not erase.
                        if (distance > 2.5f) {
                            PointF point = BitmapUtils.copy(brushPoint);
                            BrushEraserView brushView = (BrushEraserView) eraserView;
                            StrokeAction strokeAction = new StrokeAction(brushView, point);
                            PointF lastPoint = brushView.lastStrokePoint;
                            if (lastPoint == null) {
                                strokeAction.invoke(point.x, point.y);
                                brushView.lastStrokePoint = BitmapUtils.copy(point);
                            } else {
                                float diffX = point.x - lastPoint.x;
                                float diffY = point.y - lastPoint.y;
                                // The gap is split into ceil of the larger axis distance, about
                                // one step per pixel. From (10,10) to (13,11): steps 3, the
                                // current point is drawn, then (10,10), (11,10.33), (12,10.67),
                                // and lastStrokePoint becomes (12,10.67). With steps 0 the loop is
                                // skipped and lastStrokePoint stays at the previous point.
                                int steps = (int) ((float) Math.ceil((double) Math.max(Math.abs(diffX), Math.abs(diffY))));
                                strokeAction.invoke(point.x, point.y);
                                float x = lastPoint.x;
                                float y = lastPoint.y;
                                // Fill the gap between the previous and the current point
                                for (int step = 0; step < steps; step++) {
                                    float startX = lastPoint.x;
                                    float fraction = (float) step / steps;
                                    x = startX + diffX * fraction;
                                    y = fraction * diffY + lastPoint.y;
                                    strokeAction.invoke(x, y);
                                }
                                brushView.lastStrokePoint = new PointF(x, y);
                            }
                            // The collected path is applied to the stroke target only if at least
                            // one point was added.
                            if (brushView.strokePointCount > 0) {
                                brushView.applyStrokePath(brushView.strokeTarget, brushView.strokePath);
                            }
                        }
                    }
                } else if (eraserView.isDragging) {
                    // On ACTION_UP the stroke is closed through transformTouch and count goes up
                    // by one.
                    eraserView.transformTouch(motionEvent, touchMatrix, BitmapUtils.copy(brushPoint));
                    eraserView.count++;
                    eraserView.isDragging = false;
                }
                eraserView.invalidate();
            }

            if (contentTouched) {
                // Switching to gestures mid-stroke puts back the pixels saved at ACTION_DOWN, in
                // both the bitmap and bitmapData. bitmapData gets its own copy so it does not
                // share the array with savedBitmapData.
                if (hasSavedData) {
                    int[] pixels = savedBitmapData;
                    if (pixels != null) {
                        BitmapUtils.applyPixels(getBitmap(), pixels);
                        setBitmapData(Arrays.copyOf(pixels, pixels.length));
                    }
                    hasSavedData = false;
                }

                gestureDetector.handleTouch(motionEvent);

                syncViewTouchToContent();
            } else if (contentBackgroundRectF.contains(motionEvent.getX(), motionEvent.getY())) {
                syncViewTouchToContent();
            }
            if (actionMasked == 1) {
                contentTouched = false;
            }
        }

        return true;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final void setBitmapData(int[] pixels) {
        this.bitmapData = pixels;
    }

    public final void setCheckerBoardDrawable(Drawable drawable) {
        this.checkerBoardDrawable = drawable;
    }

    public final void setContentBackgroundRectF(RectF rectF) {
        this.contentBackgroundRectF = rectF;
    }

    public final void setContentRectF(RectF rectF) {
        this.contentRectF = rectF;
    }

    public final void setContentScale(float scale) {
        this.contentScale = scale;
    }

    public final void setContentTouchPointF(PointF pointF) {
        this.contentTouchPointF = pointF;
    }

    public final void setContentTransformedRectF(RectF rectF) {
        this.contentTransformedRectF = rectF;
    }

    public final void setGestureConfig(GestureConfig gestureConfig) {
        this.gestureConfig = gestureConfig;
    }

    public final void setOriginalBitmap(Bitmap bitmap) {
        this.originalBitmap = bitmap;
    }

    public final void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
    }

    public final void setViewTouchPointF(PointF pointF) {
        this.viewTouchPointF = pointF;
    }

    /**
     * The copy keeps the snapshot unchanged while strokes write into bitmapData.
     */
    public final void backupBitmapData() {
        final int[] tempBitmapData = getBitmapData();
        final int[] pixels = Arrays.copyOf(tempBitmapData, tempBitmapData.length);
        savedBitmapData = pixels;
        hasSavedData = true;
    }

    /**
     * Records the difference between the current pixels and the snapshot through addDiff. The
     * snapshot is dropped either way, and hasSavedData stays true only when addDiff returns false.
     */
    public final void restoreBitmapData(boolean registerUndoRedo, boolean isNotifyUpdate) {
        final int[] currentBitmapData = getBitmapData();
        final int[] targetBitmapData = this.savedBitmapData;

        final boolean isAdded = EraserState.addDiff(currentBitmapData, targetBitmapData, registerUndoRedo, isNotifyUpdate);

        hasSavedData = !isAdded;
        savedBitmapData = null;
    }

    public final void readBitmapPixels() {
        // Reads every pixel row by row with the bitmap width as stride, so bitmapData must hold at
        // least width × height ints.
        getBitmap().getPixels(getBitmapData(), 0, getBitmap().getWidth(), 0, 0, getBitmap().getWidth(), getBitmap().getHeight());
    }

}
