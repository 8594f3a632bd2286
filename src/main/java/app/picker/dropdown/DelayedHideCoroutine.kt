package app.picker.dropdown

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay

class DelayedHideCoroutine(
    private val job: Job?,
    private val fragment: MediaCollectionDropdownFragment<*, *>
) {
    suspend fun run() {
        // Cancelling and joining here keeps an older show job from running after this hide.
        job?.let {
            it.cancelAndJoin()
        }
        // Wait a second before fading out the progress indicator
        delay(1000L)
        // Kind 1 makes StateHandler fade out the progress indicator.
        fragment.withBinding(StateHandler(fragment, 1))
    }
}
