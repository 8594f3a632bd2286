package app.input

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Clears the view served by the [InputMethodManager] once the [Activity] is
 * destroyed, so that the manager does not keep a reference to the [Activity].
 */
internal class InputMethodLeakFixer(private val context: Activity) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_DESTROY) {
            return
        }

        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // Copied to a local so the lazy delegate is resolved once per call.
        val helper = helper

        // Without the manager's lock the served view cannot be read consistently, so nothing is
        // done.
        val lock = helper.getLock(manager) ?: return

        // The served view is read and cleared under the same lock, so it cannot change between the
        // check and the clear.
        val cleared = synchronized(lock) {
            val servedView = helper.getServedView(manager) ?: return
            // A view still attached belongs to a live window and must stay served; only detached
            // views are cleared.
            if (servedView.isAttachedToWindow) {
                return
            }
            helper.clearServedView(manager)
        }
        if (cleared) {
            // Called only for its effect on the manager's state.
            manager.isActive
        }
    }

    companion object {

        private val helper: LeakCleaner
            by lazy(CleanerInitializer)
    }
}
