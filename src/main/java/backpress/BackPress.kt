package backpress

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.LifecycleOwner

/**
 * Routes the system back press to [onBack] while [owner] is at least started.
 */
fun registerWithOnBackPressedDispatcher2(dispatcher: OnBackPressedDispatcher, owner: LifecycleOwner, onBack: () -> Unit) {
    // The callback is enabled from the start and removed when owner is destroyed, so it takes
    // every back press while owner is started.
    dispatcher.addCallback(owner, object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBack()
        }
    })
}
