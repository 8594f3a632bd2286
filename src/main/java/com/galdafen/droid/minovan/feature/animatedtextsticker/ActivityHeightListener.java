package com.galdafen.droid.minovan.feature.animatedtextsticker;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * Gives the editor's option pages the height of the keyboard, so that the text and the options
 * fill the space the keyboard leaves (the animator's value is that height).
 */
public final class ActivityHeightListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimatedTextViewActivity activity;

    public ActivityHeightListener(AnimatedTextViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, as from ValueAnimator.ofInt; a float animator
        // makes this cast throw.
        int height = (Integer) animation.getAnimatedValue();
        // Updates that arrive while the view pager does not exist are dropped.
        if (activity.viewPager == null) {
            return;
        }
        ViewGroup.LayoutParams params = activity.viewPager.getLayoutParams();
        params.height = height;
        // The params are set again so that the new height is laid out.
        activity.viewPager.setLayoutParams(params);
    }
}
