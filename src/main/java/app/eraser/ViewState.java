/*
 * Captures a snapshot of how editor content is laid out in the view: view size, a transform
 * matrix, translation, pivot, last touch point, rotation, two scales and two content rectangles.
 * equals, hashCode and toString walk the fields in the same order. Most fields stay mutable and
 * hashCode reads every field, so a ViewState used as a hash key must not change while stored.
 */
package app.eraser;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Size;

public final class ViewState {
    public final RectF contentBackgroundRectF;
    public final float contentScale;
    public final RectF contentRectF;
    public float rotation;
    public float touchY;
    public float touchX;
    public float pivotY;
    public float pivotX;
    public float scale;
    public final Size viewSize;
    /**
     * Starts as a new identity matrix; the constructor does not derive it from the other fields.
     */
    public Matrix matrix;
    public float translationY;
    public float translationX;

    /**
     * Pivot and rotation start at zero. Size and rectangles are stored as the references passed
     * in, so later changes to those objects show up in equals and hashCode.
     */
    public ViewState(Size size, float transX, float transY, float touchX, float touchY, float contentScale, float scale, RectF contentRectF, RectF contentBackgroundRectF) {
        Matrix matrix = new Matrix();
        this.viewSize = size;
        this.matrix = matrix;
        this.translationX = transX;
        this.translationY = transY;
        this.pivotX = 0f;
        this.pivotY = 0f;
        this.touchX = touchX;
        this.touchY = touchY;
        this.rotation = 0f;
        this.contentScale = contentScale;
        this.scale = scale;
        this.contentRectF = contentRectF;
        this.contentBackgroundRectF = contentBackgroundRectF;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ViewState)) {
            return false;
        }
        ViewState viewState = (ViewState) o;
        // Size, matrix and rectangles compare by value through Intrinsics.areEqual. The float fields use
        // Float.compare, so NaN equals NaN and 0.0 differs from -0.0.
        if (!Intrinsics.areEqual(this.viewSize, viewState.viewSize)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.matrix, viewState.matrix)) {
            return false;
        }
        if (Float.compare(this.translationX, viewState.translationX) != 0) {
            return false;
        }
        if (Float.compare(this.translationY, viewState.translationY) != 0) {
            return false;
        }
        if (Float.compare(this.pivotX, viewState.pivotX) != 0) {
            return false;
        }
        if (Float.compare(this.pivotY, viewState.pivotY) != 0) {
            return false;
        }
        if (Float.compare(this.touchX, viewState.touchX) != 0) {
            return false;
        }
        if (Float.compare(this.touchY, viewState.touchY) != 0) {
            return false;
        }
        if (Float.compare(this.rotation, viewState.rotation) != 0) {
            return false;
        }
        if (Float.compare(this.contentScale, viewState.contentScale) != 0) {
            return false;
        }
        if (Float.compare(this.scale, viewState.scale) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contentRectF, viewState.contentRectF)) {
            return false;
        }
        return Intrinsics.areEqual(this.contentBackgroundRectF, viewState.contentBackgroundRectF);
    }

    @Override
    public final int hashCode() {
        // Hashing calls hashCode directly on viewSize, matrix and both rectangles, so none may be
        // null, though equals goes through Intrinsics.areEqual for them.
        int result = this.viewSize.hashCode() * 31;
        // Each float is mixed in field order. For example, a scale of 1.0f adds its bits,
        // 1065353216, before the multiply by 31, and int overflow wraps silently. Raw bits keep
        // the hash consistent with Float.compare in equals, since 0.0f and -0.0f have different
        // bits.
        int hash = mix(mix(mix(mix(mix(mix(mix(mix(mix((this.matrix.hashCode() + result) * 31, this.translationX, 31), this.translationY, 31), this.pivotX, 31), this.pivotY, 31), this.touchX, 31), this.touchY, 31), this.rotation, 31), this.contentScale, 31), this.scale, 31);
        // The two rectangles are added last, after the floats, matching the end of equals.
        return (hash + this.contentRectF.hashCode()) * 31 + this.contentBackgroundRectF.hashCode();
    }

    /** One step of the float hash: the float's bits are added, then the sum is multiplied. */
    private static int mix(int hash, float value, int multiplier) {
        return (hash + Float.floatToIntBits(value)) * multiplier;
    }

    @Override
    public final String toString() {
        // Lists every field in the same order as equals, in the form ViewState(viewSize=...,
        // matrix=..., ...).
        StringBuilder sb = new StringBuilder("ViewState(viewSize=");
        sb.append(this.viewSize);
        sb.append(", matrix=");
        sb.append(this.matrix);
        sb.append(", translationX=");
        sb.append(this.translationX);
        sb.append(", translationY=");
        sb.append(this.translationY);
        sb.append(", pivotX=");
        sb.append(this.pivotX);
        sb.append(", pivotY=");
        sb.append(this.pivotY);
        sb.append(", touchX=");
        sb.append(this.touchX);
        sb.append(", touchY=");
        sb.append(this.touchY);
        sb.append(", rotation=");
        sb.append(this.rotation);
        sb.append(", contentScale=");
        sb.append(this.contentScale);
        sb.append(", scale=");
        sb.append(this.scale);
        sb.append(", contentRectF=");
        sb.append(this.contentRectF);
        sb.append(", contentBackgroundRectF=");
        sb.append(this.contentBackgroundRectF);
        sb.append(')');
        return sb.toString();
    }
}
