package brush;

import android.graphics.Path;
import android.graphics.PointF;

import com.galdafen.droid.bgremover.editor.view.eraser.brush.BrushEraserView;

import eraser.BrushShapeType;

/**
 * Stamps the brush shape, brushSize in radius, at one point of a stroke into the view's stroke
 * path, in view coordinates.
 */
public final class StrokeAction {
    public final BrushEraserView brushView;
    /**
     * The brush point of the touch event the stamps belong to.
     */
    public final PointF point;

    public StrokeAction(BrushEraserView brushView, PointF point) {
        this.brushView = brushView;
        this.point = point;
    }

    public void invoke(float x, float y) {
        BrushEraserView view = this.brushView;
        float size = view.brushSize;
        BrushShapeType shape = view.brushShapeType;
        Path path = view.strokePath;
        // Any other shape, null included, stamps a circle.
        if (shape == BrushShapeType.SQUARE) {
            // size is a half-width, so the square is 2 * size across.
            path.addRect(x - size, y - size, x + size, y + size, Path.Direction.CW);
        } else if (shape == BrushShapeType.TRIANGLE) {
            // The same triangle as the preview: inscribed in the brush circle, one vertex on top.
            float halfWidth = size * (float) Math.cos(Math.PI / 6);
            // For size 10 the half-width is 8.66 and the base lies 5 below the centre, so all
            // three vertices are on the circle.
            float bottom = size * (float) Math.sin(Math.PI / 6);
            path.moveTo(x, y - size);
            path.lineTo(x - halfWidth, y + bottom);
            path.lineTo(x + halfWidth, y + bottom);
            path.close();
        } else {
            path.addCircle(x, y, size, Path.Direction.CW);
        }
        // Counts stamps, one per call whatever the shape.
        view.strokePointCount++;
    }
}
