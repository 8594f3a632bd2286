/*
 * Handles selection-state callbacks for a MediaCollectionFragment, and the index argument picks
 * its role. With index 0 it takes a StateChange, publishes whether the state is active, and
 * launches a coroutine on the fragment's lifecycle scope. With any other index it takes the
 * binding and fades the progress indicator out. For an inactive state it waits one second and then
 * hands runWhenBound a second handler with index 1.
 */
package app.picker.ui

import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.picker.dropdown.AnimationEndListener
import app.query.functions.ValueMapper
import app.view.binding.LinearProgressRecyclerBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import state.ActiveState
import state.StateChange
import dialog.DialogUtils

class StateChangeHandler(data:MediaCollectionFragment<*, *>, index:Int
) : (Any?) -> Unit {

    private val index = index
    private val fragment = data

    /**
     * The payload type must match index; a mismatch throws ClassCastException.
     */
    override fun invoke(data: Any?) {
        when (index) {
            0 -> {
                invoke(fragment, data as StateChange)
            }

            else -> {
                invoke(fragment, data as LinearProgressRecyclerBinding)
            }
        }
    }

    private fun invoke(
        data: MediaCollectionFragment<*, *>,
        param: LinearProgressRecyclerBinding,
    ) {
        // Fades the indicator to alpha 0 over 200 ms with deceleration.
        param.progress.animate()
            .alpha(0f)
            .setDuration(200L)
            .setInterpolator(DecelerateInterpolator())
            .setListener(AnimationEndListener(data, 1))
            .start()
    }

    private fun invoke(data: MediaCollectionFragment<*, *>, param: StateChange) {
        // The result is true only when the new value is an ActiveState.
        val selectEnabled: Boolean = param.value is ActiveState
        DialogUtils.setLiveValue(
            data.getCollectionLiveData(data.getCollectionFragmentId()) as MutableLiveData<Boolean>,
            selectEnabled
        )
        // Each new job first cancels and waits for the previous one
        if (selectEnabled) {
            // The previous job is read before data.job is overwritten, so the new coroutine can
            // cancel it and wait for it to finish. For example, if an active change arrives within
            // a second of an inactive one, the pending fade is cancelled.
            val lastProcess: Job? = data.job
            data.job = data.lifecycleScope.launch {
                lastProcess?.cancelAndJoin()
                data.runWhenBound(ValueMapper(21))
            }
        } else {
            val lastProcess: Job? = data.job
            data.job = data.lifecycleScope.launch {
                lastProcess?.cancelAndJoin()
                delay(1000L)
                data.runWhenBound(
                    StateChangeHandler(
                        data,
                        1,
                    )
                )
            }
        }
    }
}
