package com.galdafen.droid.minovan.feature.animatedtextsticker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows a view as its fade-in starts (visible 1), or hides it once its fade-out ends (visible 0).
 */
public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final View view;
    /**
     * Only 0 and 1 have an effect; any other value leaves visibility alone.
     */
    public final int visible;

    public VisibilityAnimatorListener(View view, int visible) {
        this.view = view;
        this.visible = visible;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (visible == 1) {
            // Shown at the start, so that the whole fade-in can be seen.
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (visible == 0) {
            // Hidden only at the end, so that the fade-out stays visible. GONE also frees the
            // view's space.
            view.setVisibility(View.GONE);
        }
    }
}
