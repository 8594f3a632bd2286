package app.view.children;

import android.content.Context;
import android.view.GestureDetector;

/**
 * Holds the gesture detector of a LassoView (long-press opens its menus).
 */
public final class GestureDetectorWrapper {
    public final GestureDetector detector;

    public GestureDetectorWrapper(Context context, GestureDetector.OnGestureListener listener) {
        // The detector uses the current thread's looper, so build it on a looper thread.
        this.detector = new GestureDetector(context, listener);
    }
}
