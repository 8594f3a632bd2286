/*
 * Animator listener that shows or hides a media item's progress indicator around a fade, with its
 * behaviour set by the integer mode passed to the constructor. MediaItemViewHolder.animateState
 * creates one for each state change. It uses mode 0 with the fade-in shown while downloading, mode
 * 1 after a failure, and mode 2 otherwise, and both of those go with a fade-out. Mode 0 calls
 * show() when the fade starts, so the indicator is visible while its alpha rises. Any other mode
 * calls hide() once the fade ends. Cancel and repeat only check their argument for null.
 */
package app.picker.item;

import kotlin.jvm.internal.Intrinsics;
import app.view.binding.ItemBinding;

import android.animation.Animator;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class MediaItemAnimatorListener implements Animator.AnimatorListener {
    /**
     * 0 shows the indicator at start; any other value, including 1 and 2, hides it at end.
     */
    public final int mode;
    /**
     * The indicator is fetched from this holder's binding each time an event fires, not cached
     * here.
     */
    public final MediaItemViewHolder holder;
    public MediaItemAnimatorListener(MediaItemViewHolder mediaItemViewHolder, int i) {
        this.mode = i;
        this.holder = mediaItemViewHolder;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animation");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(animator, "animation");
                return;
            default:
                Intrinsics.checkNotNullParameter(animator, "animation");
                return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animation");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(animator, "animation");
                ((ItemBinding) this.holder.binding).progressIndicator.hide();
                return;
            default:
                Intrinsics.checkNotNullParameter(animator, "animation");
                ((ItemBinding) this.holder.binding).progressIndicator.hide();
                return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animation");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(animator, "animation");
                return;
            default:
                Intrinsics.checkNotNullParameter(animator, "animation");
                return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animation");
                // Shows the indicator, waiting for its show delay if one is set
                CircularProgressIndicator progressIndicator = ((ItemBinding) this.holder.binding).progressIndicator;
                progressIndicator.show();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(animator, "animation");
                return;
            default:
                Intrinsics.checkNotNullParameter(animator, "animation");
                return;
        }
    }
}
