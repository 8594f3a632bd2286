package com.galdafen.droid.minovan.feature.animatedtextsticker;

import com.privizo.animation.text.ITextAnimation;
import com.privizo.animation.view.AnimatedTextView;

import app.util3.AppUtils;

/**
 * Steps the animated text editor defers: kinds 0 and 1 close the keyboard once a page without
 * text input is shown (the preview page, the colour and stroke pages); kind 2 builds the chosen
 * animation off the main thread and applies it on the main thread.
 */
public final class DeferredAction implements Runnable {
    public final AnimatedTextViewActivity activity;
    /**
     * 0 and 1 act the same; every other value builds the animation.
     */
    public final int kind;

    public DeferredAction(AnimatedTextViewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
            case 1:
                // The cast requires editText to be a CustomEditTextView.
                AppUtils.hideKeyboard((CustomEditTextView) activity.viewBinding.editText, activity);
                return;
            default:
                final ITextAnimation animation = activity.animationManager.getAnimation(
                        activity.activityData.animationType, (AnimatedTextView) activity.viewBinding.mainText);
                // The build runs on the calling thread; applying it touches views, so it goes back
                // to the main thread.
                activity.runOnUiThread(() -> activity.applyAnimation(animation));
        }
    }
}
