/*
 * Forwards each lifecycle callback of this platform fragment as a Lifecycle.Event to S_2.d with
 * the hosting activity, on API levels below 29 only. When registryHolder is set, its session is
 * cast to ProcessLifecycleOwner and also told about resumes and starts.
 */
package androidx.lifecycle

import android.app.Fragment
import android.os.Build
import android.os.Bundle
import app.sticker.ImageLoadCallback

open class ReportFragment : Fragment() {
    companion object {
        const val ZERO = 0
    }

    @JvmField
    var registryHolder: ImageLoadCallback? = null

    fun dispatch(moveToState: Lifecycle.Event) {
        // On API 29 and above this method does nothing.
        if (Build.VERSION.SDK_INT < 29) {
            S_2.d(activity, moveToState)
        }
    }

    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dispatch(Lifecycle.Event.ON_CREATE)
    }

    final override fun onDestroy() {
        super.onDestroy()
        dispatch(Lifecycle.Event.ON_DESTROY)
        // Cleared after the final dispatch, so later callbacks skip the process-owner updates.
        registryHolder = null
    }

    final override fun onPause() {
        super.onPause()
        dispatch(Lifecycle.Event.ON_PAUSE)
    }

    final override fun onResume() {
        super.onResume()
        val holder = registryHolder
        if (holder != null) {
            (holder.session as ProcessLifecycleOwner).activityResumed()
        }
        dispatch(Lifecycle.Event.ON_RESUME)
    }

    final override fun onStart() {
        super.onStart()
        val holder = registryHolder
        if (holder != null) {
            val owner = holder.session as ProcessLifecycleOwner
            // First started activity after a stop moves the process lifecycle to ON_START
            if (++owner.startedCounter == 1 && owner.stopSent) {
                // Example: counter 0 becomes 1 with stopSent true, so ON_START is sent and
                // stopSent cleared; a second activity starting (counter 2) sends nothing.
                owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
                owner.stopSent = false
            }
        }
        dispatch(Lifecycle.Event.ON_START)
    }

    final override fun onStop() {
        super.onStop()
        dispatch(Lifecycle.Event.ON_STOP)
    }
}
