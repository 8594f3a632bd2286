/*
 * Forwards each frame of a ValueAnimator to one of several kinds of target, chosen by the kind
 * number given at construction. The target must be of the type that branch casts to, and the
 * animator must produce the Float or Int values that branch expects.
 */
package app.ui.animation

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import app.ui.drawable.DrawableHolder
import app.ui.fade.FadeHolder
import app.ui.widget.InvalidatingView
import com.giphy.sdk.ui.views.VideoBufferingIndicator

// Shared update listener; kind selects which target receives the animated value.
class AnimatorUpdateHandler(val target: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                (target as AlphaFadeDelegate).fadeView.setAlpha(animation.animatedValue as Float)
            }

            // A non-Float value is ignored here instead of throwing, and both axes get the same
            // scale.
            1 -> {
                (animation.animatedValue as? Float)?.let { scale ->
                    with(target as FrameLayout) {
                        scaleX = scale
                        scaleY = scale
                    }
                }
            }

            2 -> {
                ((target as DrawableHolder).drawable as Drawable).alpha = (animation.animatedValue as Int)
            }

            3 -> {
                (target as VideoBufferingIndicator).setBackgroundColor(animation.animatedValue as Int)
            }
            4 -> {
                with(target as FadeHolder) {
                    val fraction = animation.animatedValue as Float
                    // The Float fraction becomes a 0 to 255 alpha, truncated: 0.5 gives 127. The
                    // raw fraction is kept in fadeProgress.
                    fadeTarget.setAlpha((255.0f * fraction).toInt())
                    fadeProgress = fraction
                }
            }
            else -> {
                (target as InvalidatingView).run {
                    // Any kind outside 0 to 4 lands here, and the view is redrawn after the new
                    // value is stored.
                    indicatorValue = animation.animatedValue as Float
                    invalidate(invalidationId)
                }
            }
        }
    }
}
