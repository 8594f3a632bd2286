package keyboard;

import android.app.Activity;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * What the landing screen needs to remove its keyboard layout listener again; both are held
 * weakly so a pending removal keeps neither alive.
 */
public final class KeyboardUnregistrar {
    public final WeakReference<Activity> activityRef;
    public final WeakReference<ViewTreeObserver.OnGlobalLayoutListener> listenerRef;

    public KeyboardUnregistrar(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // Either reference reads null once nothing else holds its object, so the removal checks
        // both.
        this.activityRef = new WeakReference<>(activity);
        this.listenerRef = new WeakReference<>(listener);
    }
}
