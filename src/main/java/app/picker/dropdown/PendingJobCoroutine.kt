/*
 * Cancels the previous pending job and waits for it to end before passing ValueMapper(20) to the
 * fragment's withBinding.
 */
package app.picker.dropdown

import app.query.functions.ValueMapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

class PendingJobCoroutine(
    private val job: Job?,
    private val fragment: MediaCollectionDropdownFragment<*, *>
) {
    suspend fun run() {
        job?.let {
            it.cancelAndJoin()
        }
        fragment.withBinding(ValueMapper(20))
    }
}
