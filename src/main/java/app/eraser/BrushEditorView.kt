package app.eraser

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import graphics.BitmapUtils

/**
 * The stroke engine of the eraser: touches stamp the brush into [strokePath] (view coordinates),
 * and [applyStrokePath] draws the whole stroke into the bitmap through the touch matrix, over the
 * pixels the stroke started from. Eraser mode clears pixels with [drawPaint]; brush mode
 * ([brushMode]) paints the original image back where the path lies. A finished stroke is one
 * undo step in EraserState.
 */
abstract class BrushEditorView(context: Context, attrs: AttributeSet) : EraserView(context, attrs) {

    /** false: strokes erase; true: strokes bring the original image back. */
    @JvmField
    var brushMode = false

    /** Eraser mode: CLEAR with alpha 0; brush mode: SRC_IN with alpha 255 (set by the screen). */
    @JvmField
    val drawPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        alpha = 0
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    /** Draws the stroke's shape; its mask filter is the blur of the brush edge. */
    @JvmField
    val brushPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.FILL
    }

    @JvmField
    val lowBlurFilter = BlurMaskFilter(5.0f, BlurMaskFilter.Blur.NORMAL)

    @JvmField
    val highBlurFilter = BlurMaskFilter(10.0f, BlurMaskFilter.Blur.NORMAL)

    @JvmField
    val strokePath = Path()

    @JvmField
    var strokePointCount = 0

    @JvmField
    var lastStrokePoint: PointF? = null

    /** The bitmap's pixels when the stroke began. */
    @JvmField
    var strokeStartPixels: IntArray? = null

    /** A canvas on the edited bitmap. */
    @JvmField
    val strokeTarget = Canvas()

    private val previewPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = BitmapUtils.dpToPx(context, 2)
    }

    private val invertPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
    }

    override fun onBitmapChanged(bitmap: Bitmap) {
        super.onBitmapChanged(bitmap)
        onSetBitmap(bitmap)
    }

    open fun onSetBitmap(bitmap: Bitmap) {
        strokeTarget.setBitmap(bitmap)
    }

    override fun drawEditorContent(canvas: Canvas) {
        drawContent(canvas)
        super.drawEditorContent(canvas)
    }

    /** Draws the checkerboard under the content, within the view. */
    open fun drawContent(canvas: Canvas) {
        val board = checkerBoardDrawable ?: return
        val area = RectF(contentTransformedRectF)
        if (!area.intersect(contentBackgroundRectF)) return
        val bounds = Rect()
        area.roundOut(bounds)
        board.bounds = bounds
        board.draw(canvas)
    }

    override fun drawMagnifier(canvas: Canvas, magnifierPoint: PointF) {
        drawBrushPreview(canvas, magnifierPoint)
    }

    open fun drawBrushPreview(canvas: Canvas, point: PointF) {
        canvas.drawCircle(point.x, point.y, brushSize, previewPaint)
    }

    /** Redraws the whole stroke over the pixels it started from, so overlapping stamps count once. */
    open fun applyStrokePath(target: Canvas, path: Path) {
        val startPixels = strokeStartPixels
        if (startPixels != null) {
            BitmapUtils.applyPixels(bitmap, startPixels)
        }
        if (brushMode) {
            val layer = target.saveLayer(null, null)
            val save = target.save()
            target.concat(touchMatrix)
            target.drawPath(path, brushPaint)
            target.restoreToCount(save)
            target.drawBitmap(originalBitmap, null, RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()), drawPaint)
            target.restoreToCount(layer)
        } else {
            drawPaint.maskFilter = brushPaint.maskFilter
            val save = target.save()
            target.concat(touchMatrix)
            target.drawPath(path, drawPaint)
            target.restoreToCount(save)
        }
    }

    /** Ends the stroke: its last state goes into the bitmap and then into the undo history. */
    override fun transformTouch(motionEvent: MotionEvent, matrix: Matrix, point: PointF) {
        if (strokePointCount > 0) {
            applyStrokePath(strokeTarget, strokePath)
        }
        onTouchEnd(motionEvent, matrix, point)
        strokePath.reset()
        strokePointCount = 0
        lastStrokePoint = null
        strokeStartPixels = null
    }

    open fun onTouchEnd(event: MotionEvent, matrix: Matrix, bitmapPoint: PointF) {
        takeState()
        persistState(autoMultiTouchSave = false, invalidate = true)
    }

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
        if (invalidate) {
            invalidate()
        }
    }

    /** Swaps kept and erased: what is erased comes back from the original, what is kept goes. */
    open fun invert() {
        restoreState()
        strokeTarget.drawBitmap(originalBitmap, null, RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()), invertPaint)
        takeState()
        persistState(autoMultiTouchSave = false, invalidate = true)
    }
}
