/*
 * Listens to the dropdown's show or hide animation. When the animation starts, it calls
 * setVisibilityChecked on the container. When it ends, it makes the container gone for a hide and
 * publishes currentState to the fragment's collection state live data.
 */
package app.picker.dropdown

import android.animation.Animator
import androidx.lifecycle.MutableLiveData
import com.galdafen.droid.picker.ui.fragment.collection.data.CollectionState
import util.DialogUtils
import app.nativeload.NativeLoaderUtil.setVisibilityChecked
import app.nativeload.setVisibleOrGone

class VisibilityAnimatorListener(
    private val visible: Boolean,
    private val fragment: MediaCollectionDropdownFragment<*, *>,
    private val currentState: CollectionState,
    private val previousState: CollectionState
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        setVisibilityChecked(3, fragment.getDropdownContainer(), false)
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!visible) {
            fragment.getDropdownContainer().setVisibleOrGone(false)
        }
        val state = fragment.getCollectionStateOrUnknown(fragment.getCollectionFragmentId()) as MutableLiveData<CollectionState>
        DialogUtils.updateValue(state, currentState)
    }

    /**
     * Android calls onAnimationEnd after a cancel as well, so a cancelled animation still hides
     * the container and publishes the state.
     */
    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
