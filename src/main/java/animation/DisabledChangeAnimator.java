package animation;

import androidx.recyclerview.widget.p_2;

/**
 * A [p_2] override that disables change animations.
 */
public final class DisabledChangeAnimator extends p_2 {

    /**
     * Turning off this flag stops change animations; other animations keep the parent's behaviour.
     */
    public DisabledChangeAnimator() {
        this.g = false;
    }
}
