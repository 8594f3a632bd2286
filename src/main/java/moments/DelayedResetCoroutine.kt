/*
 * Waits 500 ms, then clears the fragment's shouldActivityStart flag.
 */
package moments

import kotlinx.coroutines.delay

class DelayedResetCoroutine(private val fragment: MomentsFragment) {
    suspend fun execute() {
        delay(500)
        fragment.shouldActivityStart = false
    }
}
