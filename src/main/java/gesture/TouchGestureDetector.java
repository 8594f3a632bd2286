package gesture;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

import app.eraser.ViewState;

/**
 * Pan, pinch zoom and rotation of the editor content. drawMatrix maps content to view
 * coordinates: scale, then translation, then rotation about the focus point; touchMatrix is its
 * inverse. Every change is handed to the listener.
 */
public final class TouchGestureDetector {
    public final TouchListener listener;
    public boolean panEnabled = true;
    public boolean zoomEnabled = true;
    /**
     * While rotation is off, focusX and focusY keep the values restoreState gave them.
     */
    public boolean rotationEnabled;
    /**
     * Keeps the scale within 0.5 to 25, the range the editor fits its content into.
     */
    public boolean boundsEnabled = true;
    public float translateX;
    public float translateY;
    public float focusX;
    public float focusY;
    public float rotation;
    public float scale = 1f;
    public final Matrix drawMatrix = new Matrix();
    public final Matrix touchMatrix = new Matrix();

    /**
     * Zero means there is no reference yet, so the next event only records the references.
     */
    private int lastPointerCount;
    private float lastFocusX;
    private float lastFocusY;
    private float lastSpan;
    private float lastAngle;

    public TouchGestureDetector(TouchListener listener) {
        this.listener = listener;
    }

    public void restoreState(ViewState state) {
        translateX = state.translationX;
        translateY = state.translationY;
        focusX = state.pivotX;
        focusY = state.pivotY;
        rotation = state.rotation;
        scale = state.scale;
        updateDrawMatrix();
        updateTouchMatrix();
    }

    public void updateDrawMatrix() {
        // The order matters: the translation is in view pixels after scaling, and rotation comes
        // last, about the focus.
        drawMatrix.setScale(scale, scale);
        drawMatrix.postTranslate(translateX, translateY);
        drawMatrix.postRotate(rotation, focusX, focusY);
    }

    public void updateTouchMatrix() {
        // This must follow updateDrawMatrix, or touch points map through a stale inverse.
        drawMatrix.invert(touchMatrix);
    }

    /**
     * A change in the number of fingers only takes new reference values, so the content does not
     * jump; a move then pans by the focus shift and zooms by the span ratio about the focus.
     */
    public void handleTouch(MotionEvent event) {
        int action = event.getActionMasked();
        // A finger that is going up no longer counts.
        int skip = action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP ? event.getActionIndex() : -1;
        int count = 0;
        float sumX = 0f;
        float sumY = 0f;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skip) continue;
            sumX += event.getX(i);
            sumY += event.getY(i);
            count++;
        }
        // With every finger lifted, the next touch starts from fresh references.
        if (count == 0) {
            lastPointerCount = 0;
            return;
        }
        float fx = sumX / count;
        float fy = sumY / count;
        float span = 0f;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skip) continue;
            span += (float) Math.hypot(event.getX(i) - fx, event.getY(i) - fy);
        }
        // Span is the mean distance from the focus, so two fingers 200 px apart give 100.
        span /= count;
        float angle = 0f;
        if (count > 1) {
            // These are the two lowest indices not going up. A skip of 0 gives 1 and 2, a skip of
            // 1 gives 0 and 2, and no skip gives 0 and 1.
            int first = skip == 0 ? 1 : 0;
            int second = skip == first + 1 ? first + 2 : first + 1;
            angle = (float) Math.toDegrees(Math.atan2(event.getY(second) - event.getY(first), event.getX(second) - event.getX(first)));
        }
        // Only a move with an unchanged finger count alters the transform. Downs and ups only
        // refresh the references.
        if (action == MotionEvent.ACTION_MOVE && count == lastPointerCount) {
            if (zoomEnabled && count > 1 && lastSpan > 0f) {
                float newScale = scale * span / lastSpan;
                if (boundsEnabled) newScale = Math.max(0.5f, Math.min(25f, newScale));
                float factor = newScale / scale;
                // Scaling the translation about the old focus keeps that point still. Focus 100,
                // translate 0 and factor 2 give -100.
                translateX = lastFocusX + (translateX - lastFocusX) * factor;
                translateY = lastFocusY + (translateY - lastFocusY) * factor;
                scale = newScale;
            }
            if (panEnabled) {
                translateX += fx - lastFocusX;
                translateY += fy - lastFocusY;
            }
            if (rotationEnabled && count > 1) {
                // The angle is that of the line from the first to the second finger, so its change
                // since the last move is the turn.
                rotation += angle - lastAngle;
                focusX = fx;
                focusY = fy;
            }
            updateDrawMatrix();
            updateTouchMatrix();
            // New PointF objects are passed on each call, so the listener can keep them.
            listener.updateTransform(scale, rotation, new PointF(translateX, translateY), new PointF(focusX, focusY));
        }
        lastPointerCount = count;
        lastFocusX = fx;
        lastFocusY = fy;
        lastSpan = span;
        lastAngle = angle;
    }
}
