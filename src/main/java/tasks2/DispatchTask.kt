package tasks2

import android.content.Context
import android.widget.Toast
import app.background.BuildInfo
import app.background.ToastCallback
import app.background.ToastHelper

/**
 * Runnable whose action is selected by [kind]; [target], [arg] and [payload] are
 * interpreted differently for each kind. Kind 3 shows ToastHelper's toast; the library kinds that
 * R8 merged into this class are in DispatchTask.library.kt.
 */
class DispatchTask(
    @JvmField val target: Any?,
    @JvmField val arg: Int,
    @JvmField val payload: Any?,
    @JvmField val kind: Int
) : Runnable {

    /**
     * Takes payload before arg; the resulting fields are identical to the primary constructor's.
     */
    constructor(target: Any?, payload: Any?, arg: Int, kind: Int) : this(target, arg, payload, kind)

    override fun run() {
        when (kind) {
            3 -> {
                val context = target as Context
                val toastId = arg
                val config = payload as (Toast) -> Unit
                val previous = ToastHelper.currentToast
                // The earlier toast is cancelled first, so only one toast from here is visible at
                // a time.
                previous?.cancel()
                val toast = Toast.makeText(context.applicationContext, toastId, Toast.LENGTH_SHORT)
                config.invoke(toast)
                // From API 30 a callback is attached; older versions instead post the shared clear
                // runnable, 4000 ms after a short toast and 7000 ms otherwise.
                if (BuildInfo.isSdkAtLeast(30)) {
                    toast.addCallback(ToastCallback(1))
                } else {
                    val delay = if (toast.duration == Toast.LENGTH_SHORT) 4000L else 7000L
                    val handler = BuildInfo.getMainHandler()
                    val clearCallback = ToastHelper.handlerLazy
                    // Removing the earlier post leaves a single pending clear, timed from this
                    // toast.
                    handler.removeCallbacks(clearCallback.value as Runnable)
                    BuildInfo.getMainHandler().postDelayed(clearCallback.value as Runnable, delay)
                }
                toast.show()
                // Stored so the next toast task can cancel it.
                ToastHelper.currentToast = toast
            }
        }
    }
}
