/*
 * Value holder pairing a brush shape with a blur type; equality and hash use both fields.
 */
package app.eraser;

import eraser.BrushBlurType;
import eraser.BrushShapeType;

public final class ShapeBrushState {
    public BrushShapeType brushShape;
    public BrushBlurType brushBlur;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShapeBrushState)) {
            return false;
        }
        ShapeBrushState other = (ShapeBrushState) obj;
        if (brushShape != other.brushShape) {
            return false;
        }
        return brushBlur == other.brushBlur;
    }

    @Override
    public final int hashCode() {
        // hashCode calls hashCode on both fields, so each must be non-null, while equals compares
        // them by reference and accepts nulls.
        return (brushShape.hashCode() * 31) + brushBlur.hashCode();
    }

    @Override
    public final String toString() {
        return "ShapeBrushState(brushShapeType=" + brushShape + ", brushBlurType=" + brushBlur + ")";
    }
}
