package app.view

import android.view.View

/**
 * Runs work on a view after its current layout pass.
 */
object ViewChildren {
    @JvmStatic
    fun schedule(view: View, action: Runnable) {
        // The action is queued on the view's handler, so it never runs inside this call.
        view.post(action)
    }
}
