package app.eraser

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * The middle of the eraser: the hooks that BrushEraserView fills in (the bitmap canvas, the brush
 * preview, the end of a stroke) and the undo bookkeeping around a change to the bitmap. Strokes are
 * stamped into BrushEraserView's path by brush.StrokeAction and drawn by its applyStrokePath; a
 * finished stroke is one undo step in EraserState.
 */
abstract class BrushEditorView(context: Context, attrs: AttributeSet) : EraserView(context, attrs) {

    override fun onBitmapChanged(bitmap: Bitmap) {
        // Super runs first so the base class holds the new bitmap before the subclass hook sees
        // it.
        super.onBitmapChanged(bitmap)
        onSetBitmap(bitmap)
    }

    open fun onSetBitmap(bitmap: Bitmap) {
    }

    override fun drawEditorContent(canvas: Canvas) {
        // The checkerboard goes down first so the content drawn by super lies over it.
        drawContent(canvas)
        super.drawEditorContent(canvas)
    }

    /** Draws the checkerboard under the content, within the view. */
    open fun drawContent(canvas: Canvas) {
        val board = checkerBoardDrawable ?: return
        // This is a copy, because intersect overwrites the rectangle it is called on.
        val area = RectF(contentTransformedRectF)
        // intersect returns false when the rectangles do not overlap, and then no board is drawn.
        if (!area.intersect(contentBackgroundRectF)) return
        val bounds = Rect()
        // Rounds outward to whole pixels so partly covered edge pixels get the board too, e.g.
        // 10.2 to 20.7 becomes 10 to 21.
        area.roundOut(bounds)
        board.bounds = bounds
        board.draw(canvas)
    }

    override fun drawMagnifier(canvas: Canvas, magnifierPoint: PointF) {
        drawBrushPreview(canvas, magnifierPoint)
    }

    abstract fun drawBrushPreview(canvas: Canvas, point: PointF)

    /** Ends the stroke; the stroke was drawn into the bitmap as it went. */
    override fun transformTouch(motionEvent: MotionEvent, matrix: Matrix, point: PointF) {
        onTouchEnd(motionEvent, matrix, point)
    }

    abstract fun onTouchEnd(event: MotionEvent, matrix: Matrix, bitmapPoint: PointF)

    /** Takes the pixels before a change that is not a stroke. */
    fun restoreState() {
        readBitmapPixels()
        backupBitmapData()
    }

    /** Takes the pixels after a change. */
    fun takeState() {
        readBitmapPixels()
    }

    /** Records the change between the two as an undo step (a redo step with autoMultiTouchSave). */
    fun persistState(autoMultiTouchSave: Boolean, invalidate: Boolean) {
        restoreBitmapData(autoMultiTouchSave, invalidate)
        // restoreBitmapData also receives the flag; here the view itself is redrawn.
        if (invalidate) {
            invalidate()
        }
    }
}
