package com.galdafen.droid.bgremover.editor.view.eraser.brush

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RadialGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.graphics.withMatrix
import eraser.BrushBlurType
import eraser.BrushShapeType
import app.eraser.BrushStateEraserView
import graphics.BitmapUtils
import kotlin.math.cos
import kotlin.math.sin

class BrushEraserView(context: Context, attrs: AttributeSet) : BrushStateEraserView(context, attrs) {

    @JvmField val strokePath = Path()
    @JvmField val strokeTarget: Canvas = Canvas()
    private val strokePaint: Paint
    private val fillPaint: Paint
    private val shapePath: Path
    @JvmField val drawPaint: Paint
    private val restorePaint: Paint

    /**
     * Used only by drawPaint and chosen by brushBlurType.
     */
    @JvmField val lowBlurFilter: BlurMaskFilter =
        BlurMaskFilter(5.0f, BlurMaskFilter.Blur.NORMAL) // Small blur
    @JvmField val highBlurFilter: BlurMaskFilter =
        BlurMaskFilter(10.0f, BlurMaskFilter.Blur.NORMAL) // Large blur



    @JvmField var brushMode = false
    @JvmField var strokeStartPixels: IntArray? = null

    @JvmField var strokePointCount: Int = 0
    @JvmField var lastStrokePoint: PointF? = null


    init {

        // These defaults are set before the paints are built, because drawPaint reads
        // brushBlurType below.
        brushShapeType = BrushShapeType.CIRCLE
        brushBlurType = BrushBlurType.NONE
        hasMagnifier = true
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFFFFFFFF.toInt()
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = BitmapUtils.dpToPx(context, 2)
            pathEffect = CornerPathEffect(strokeWidth)
        }

        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }


        shapePath = Path()


        drawPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            alpha = 0
            style = Paint.Style.FILL
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND

            // brushBlurType was just set to NONE, so this resolves to null at construction.
            maskFilter = when (brushBlurType) {
                BrushBlurType.NONE -> null
                BrushBlurType.SMALL -> lowBlurFilter
                BrushBlurType.LARGE -> highBlurFilter
            }
        }

        restorePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            alpha = 0xFF
            // With SRC_OUT, each drawn source pixel is kept in proportion to how transparent the
            // destination is there, and the destination's own pixels are not kept.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        }
    }


    override fun drawContent(canvas: Canvas) {
        super.drawContent(canvas)

    }

    override fun onSetBitmap(bitmap: Bitmap) {
        super.onSetBitmap(bitmap)
        strokeTarget.setBitmap(bitmap)
    }


    override fun drawBrushPreview(
        canvas: Canvas,
        point: PointF
    ) {
        // Radial gradient used for filling the brush shape
        fillPaint.shader = RadialGradient(
            point.x, point.y,
            brushSize,
            0, 0,
            Shader.TileMode.MIRROR
        )

        when (brushShapeType) {
            BrushShapeType.CIRCLE -> {
                // Draw the filled circle
                canvas.drawCircle(point.x, point.y, brushSize, fillPaint)
                // Draw the stroke around the circle
                canvas.drawCircle(point.x, point.y, brushSize, strokePaint)
            }
            BrushShapeType.SQUARE -> {
                // Square with size = 2 * brushSize
                val left   = point.x - brushSize
                val top    = point.y - brushSize
                val right  = point.x + brushSize
                val bottom = point.y + brushSize

                // Fill the square with the gradient
                canvas.drawRect(left, top, right, bottom, fillPaint)
                // Stroke around the square
                canvas.drawRect(left, top, right, bottom, strokePaint)
            }
            // Every vertex lies on the circle of radius brushSize, which gives an equilateral
            // triangle. With brushSize = 100, the vertices are (x, y-100), (x-86.6, y+50) and
            // (x+86.6, y+50).
            BrushShapeType.TRIANGLE -> {
                // Build a path for a triangle inscribed in the circle of radius brushSize around (x,y).
                // Strategy: place one vertex at the top, and the other two 30 degrees below the horizontal.
                shapePath.reset()

                // 30 degrees in radians
                val angle = 0.5235988f.toDouble()
                // cos(30°) ≈ 0.866, so this is half of the side length.
                val halfWidth = brushSize * cos(angle).toFloat()
                // sin(30°) = 0.5, so the base sits half a radius below the centre.
                val bottomOffset = brushSize * sin(angle).toFloat()

                // Move to the top vertex
                shapePath.moveTo(point.x, point.y - brushSize)
                // Then go bottom-left
                shapePath.lineTo(point.x - halfWidth, point.y + bottomOffset)
                // Then bottom-right
                shapePath.lineTo(point.x + halfWidth, point.y + bottomOffset)
                // Then back to the top vertex to close
                shapePath.lineTo(point.x, point.y - brushSize)

                // Fill the triangle
                canvas.drawPath(shapePath, fillPaint)
                // Stroke around the triangle
                canvas.drawPath(shapePath, strokePaint)
            }
        }
    }

    fun invert() {
        // restoreState runs before the draw, and takeState and persistState run after it, so the
        // saved state includes the restored pixels.
        restoreState()
        // touchMatrix is applied first and drawMatrix inside it, which matches the order
        // applyStrokePath uses, so originalBitmap lines up with the bitmap.
        strokeTarget.withMatrix(touchMatrix) {
            withMatrix(drawMatrix) {
                val restoredStrokePaint = restorePaint
                val originalBitmap = originalBitmap

                drawBitmap(
                    originalBitmap,
                    0f,
                    0f,
                    restoredStrokePaint
                )
            }
        }
        takeState()
        persistState(autoMultiTouchSave = false, invalidate = true)
        // This runs in addition to the invalidate that persistState may trigger.
        invalidate()
    }


    override fun onTouchEnd(
        event: MotionEvent,
        matrix: Matrix,
        bitmapPoint: PointF,
    ) {

        // The state is saved while the finished stroke is still in the bitmap, before the
        // per-stroke fields below are cleared.
        takeState()
        persistState(autoMultiTouchSave = false, invalidate = true)

        strokePath.reset()

        // Clearing these makes the next touch start a new stroke. It does not continue from the
        // last point.
        strokePointCount = 0
        lastStrokePoint = null
        // With the buffer cleared, the next applyStrokePath skips reapplying stale pixels.
        strokeStartPixels = null
    }


    fun applyStrokePath(canvas: Canvas,path: Path){

        // Buffered pixels are written back to the bitmap before the path is drawn, so the path is
        // drawn over them.
        val buffer = this.strokeStartPixels
        if (buffer != null) {
            BitmapUtils.applyPixels(
                bitmap,
                buffer
            )
        }


        val erasePaint = this.drawPaint

        if (brushMode) {
            canvas.withMatrix(touchMatrix) {
                ///draw mask
                val saveXfermode = erasePaint.xfermode
                val saveMaskFilter = erasePaint.maskFilter
                // With no xfermode set, the path is painted as a shape rather than a CLEAR, and
                // this shape serves as the mask.
                erasePaint.xfermode = null//for draw mask
                canvas.drawPath(path, erasePaint)

                //return original attribute
                erasePaint.xfermode = saveXfermode
                // The blur is dropped for the bitmap draw so that it only softens the path edge.
                // It is put back afterwards.
                erasePaint.maskFilter = null

                //render results
                canvas.drawBitmap(
                    originalBitmap,
                    drawMatrix,
                    erasePaint
                )

                // Both attributes end up as they were before the mask branch, so later strokes use
                // the normal erase settings.
                erasePaint.maskFilter = saveMaskFilter
            }
        } else {
            canvas.withMatrix(touchMatrix) {
                // Draw the path
                canvas.drawPath(path, erasePaint)
            }
        }

    }


}
