/*
 * Turns each frame of a float ValueAnimator into movement for a media fragment. In mode 0 it
 * dispatches a SlideAnimationAction; in any other mode it slides the dropdown container.
 */
package app.media.picker2

import android.animation.ValueAnimator
import app.picker.dropdown.MediaCollectionDropdownFragment
import com.galdafen.droid.picker.ui.fragment.MediaFragmentCore

class TranslationUpdateListener(
    val fragment: MediaFragmentCore,
    val distance: Int,
    val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (mode) {
            // In mode 0 the fragment itself applies the animated value through
            // SlideAnimationAction.
            0 -> {
                val floatValue = animator.animatedValue as Float
                val fragment = fragment
                val distance = distance
                fragment.dispatchAction(SlideAnimationAction(floatValue, distance, fragment))
            }

            else -> {
                // Example: with distance 200, a value of 0.25 gives translationY -150, and a value
                // of 1 gives 0.
                val floatValue = animator.animatedValue as Float
                (fragment as MediaCollectionDropdownFragment).dropdownContainer.translationY =
                    -((1.0f - floatValue) * distance)
            }
        }
    }
}
