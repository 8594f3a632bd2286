package gesture;

import android.graphics.PointF;

/**
 * Told each time the pan and zoom of a TouchGestureDetector change.
 */
public interface TouchListener {

    /**
     * The translation is in view pixels, and pivot is the rotation focus.
     */
    void updateTransform(float scale, float rotation, PointF translation, PointF pivot);
}
