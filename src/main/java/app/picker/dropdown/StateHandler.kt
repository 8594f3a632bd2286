/*
 * Turns the adapter's refresh load state into a loading flag on the fragment's collection live
 * data and schedules a follow-up action as the fragment's pendingJob. Each new job first cancels
 * and joins the previous one, so when loading finishes soon after it starts, only the delayed hide
 * remains. The fade runs through withBinding and takes the progress indicator's alpha to 0 over
 * 200 ms.
 */
package app.picker.dropdown

import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import app.view.binding.LinearProgressFourFrameBinding
import kotlinx.coroutines.launch
import util.DialogUtils

// Kind 0 follows the adapter's refresh load state; any other kind fades out the progress indicator.
class StateHandler(
    private val fragment: MediaCollectionDropdownFragment<*, *>,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val value = p1 as CombinedLoadStates
                val result = value.refresh
                // Only a Loading refresh counts; NotLoading and Error both start the delayed hide.
                val visible = result is LoadState.Loading
                val state = fragment.getCollectionLiveData(fragment.getCollectionFragmentId()) as MutableLiveData<Boolean>
                DialogUtils.updateValue(state, visible)
                if (visible) {
                    val job = fragment.pendingJob
                    // lifecycleScope cancels these jobs when the fragment's lifecycle is
                    // destroyed.
                    fragment.pendingJob = fragment.lifecycleScope.launch {
                        PendingJobCoroutine(job, fragment).run()
                    }
                } else {
                    val job = fragment.pendingJob
                    fragment.pendingJob = fragment.lifecycleScope.launch {
                        DelayedHideCoroutine(job, fragment).run()
                    }
                }
            }

            else -> {
                (p1 as LinearProgressFourFrameBinding).progress.animate()
                    .alpha(0f)
                    .setDuration(200L)
                    .setInterpolator(DecelerateInterpolator()).apply {
                    setListener(
                        EditorMode(fragment, 0)
                    )
                }.start()
            }
        }

    }
}
