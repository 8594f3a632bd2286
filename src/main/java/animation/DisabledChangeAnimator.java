package animation;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * A [DefaultItemAnimator] override that disables change animations.
 */
public final class DisabledChangeAnimator extends DefaultItemAnimator {

    /**
     * Turning off this flag stops change animations; other animations keep the parent's behaviour.
     */
    public DisabledChangeAnimator() {
        setSupportsChangeAnimations(false);
    }
}
