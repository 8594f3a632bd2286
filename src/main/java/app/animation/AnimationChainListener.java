/*
 * Keeps a fragment reference and three animations, each paired with one AnimationListener
 * callback: start, repeat or end.
 */
package app.animation;

import kotlin.jvm.internal.Intrinsics;

import android.view.animation.Animation;

public final class AnimationChainListener implements Animation.AnimationListener {
    public final Animation endAnimation;
    public final Animation startAnimation;
    public final SessionInsetsFragment owner;
    public final Animation repeatAnimation;

    /**
     * Stores the animations by argument position: the first is used in onAnimationStart, the
     * second in onAnimationEnd and the third in onAnimationRepeat.
     */
    public AnimationChainListener(SessionInsetsFragment sessionInsetsFragment, boolean startFlag, Animation animation, boolean endFlag, Animation animation2, boolean repeatFlag, Animation animation3) {
        this.owner = sessionInsetsFragment;
        this.startAnimation = animation;
        this.endAnimation = animation2;
        this.repeatAnimation = animation3;
    }

    // Each callback only validates the animation it was given; nothing else is triggered.
    public final void onAnimationEnd(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        Animation animation2 = this.endAnimation;
        // checkNotNull throws if the stored end animation was passed in as null, so a null
        // constructor argument shows up only when this callback fires.
        Intrinsics.checkNotNull(animation2);
    }

    public final void onAnimationRepeat(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        Animation animation2 = this.repeatAnimation;
        Intrinsics.checkNotNull(animation2);
    }

    public final void onAnimationStart(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        Animation animation2 = this.startAnimation;
        Intrinsics.checkNotNull(animation2);
    }
}
