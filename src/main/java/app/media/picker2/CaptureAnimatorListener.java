/*
 * Runs a fixed UI reaction on a MediaFragmentCore at chosen points of an animation, with the int
 * kind picking the reaction. On start, kinds 0 and 2 pass a PlaceholderTextAction and kind 4
 * passes ViewBindingAction.showProgress to core.withBinding. On end, kind 1 passes hideView, kind
 * 3 passes resetView and then clears isDownloading, and any kind outside 0 to 4 passes
 * hideProgress. Every callback first null-checks the animation. Cancel and repeat do nothing more.
 */
package app.media.picker2;

import android.animation.Animator;

import com.galdafen.droid.picker.ui.fragment.MediaFragmentCore;

import kotlin.jvm.internal.Intrinsics;

public final class CaptureAnimatorListener implements Animator.AnimatorListener {
    /**
     * Selects the case in every callback. Values 0 to 4 have their own cases, and any other value,
     * such as 5 or -1, falls to the default case.
     */
    public final int kind;
    /**
     * The core that receives every binding action. Kind 3 also writes its isDownloading field
     * directly.
     */
    public final MediaFragmentCore core;

    public CaptureAnimatorListener(MediaFragmentCore mediaFragmentCore, int i) {
        this.kind = i;
        this.core = mediaFragmentCore;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animation) {
        // Each kind only null-checks here, so a cancel causes no UI change by itself. Android's
        // animators still call onAnimationEnd after a cancel, so the end reactions run in that
        // case too.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(animation, "animation");
                break;
            case 1:
                Intrinsics.checkNotNullParameter(animation, "animation");
                break;
            case 2:
                Intrinsics.checkNotNullParameter(animation, "animation");
                break;
            case 3:
                Intrinsics.checkNotNullParameter(animation, "animation");
                break;
            case 4:
                Intrinsics.checkNotNullParameter(animation, "animation");
                break;
            default:
                Intrinsics.checkNotNullParameter(animation, "animation");
                break;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        // The end reactions undo what the start reactions set up. Kind 4 shows the progress
        // indicator on start and has no end action, while the default kind hides it here.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(animation, "animation");
                break;
            case 1:
                Intrinsics.checkNotNullParameter(animation, "animation");
                // Kind 1 hides the loading overlay once the animation ends.
                this.core.withBinding(ViewBindingAction.hideView);
                break;
            case 2:
                Intrinsics.checkNotNullParameter(animation, "animation");
                break;
            case 3:
                Intrinsics.checkNotNullParameter(animation, "animation");
                MediaFragmentCore mediaFragmentCore = this.core;
                // resetView has the same effect as hideView in ViewBindingAction: it sets the
                // loading overlay's alpha to 0 and hides it.
                mediaFragmentCore.withBinding(ViewBindingAction.resetView);
                // Kind 3 clears the downloading flag only after the reset action has been handed
                // to withBinding.
                mediaFragmentCore.isDownloading = false;
                break;
            case 4:
                Intrinsics.checkNotNullParameter(animation, "animation");
                break;
            // Catches every kind other than 0 to 4, so a listener built with 5 or any larger value
            // hides the progress indicator when the animation ends.
            default:
                Intrinsics.checkNotNullParameter(animation, "animation");
                this.core.withBinding(ViewBindingAction.hideProgress);
                break;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animation) {
        // No kind reacts to a repeat, so a repeating animator runs its start and end actions once
        // each, not once per cycle.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(animation, "animation");
                break;
            case 1:
                Intrinsics.checkNotNullParameter(animation, "animation");
                break;
            case 2:
                Intrinsics.checkNotNullParameter(animation, "animation");
                break;
            case 3:
                Intrinsics.checkNotNullParameter(animation, "animation");
                break;
            case 4:
                Intrinsics.checkNotNullParameter(animation, "animation");
                break;
            default:
                Intrinsics.checkNotNullParameter(animation, "animation");
                break;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
        // Only kinds 0, 2 and 4 act on start. Kinds 1, 3 and the default wait for onAnimationEnd.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(animation, "animation");
                // Kinds 0 and 2 pass PlaceholderTextAction variants 0 and 1 respectively when the
                // animation starts.
                this.core.withBinding(new PlaceholderTextAction(this.core, 0));
                break;
            case 1:
                Intrinsics.checkNotNullParameter(animation, "animation");
                break;
            case 2:
                Intrinsics.checkNotNullParameter(animation, "animation");
                this.core.withBinding(new PlaceholderTextAction(this.core, 1));
                break;
            case 3:
                Intrinsics.checkNotNullParameter(animation, "animation");
                break;
            case 4:
                Intrinsics.checkNotNullParameter(animation, "animation");
                // showProgress sets the indicator's alpha to 0 before showing it, so the running
                // animation is expected to raise the alpha.
                this.core.withBinding(ViewBindingAction.showProgress);
                break;
            default:
                Intrinsics.checkNotNullParameter(animation, "animation");
                break;
        }
    }
}
