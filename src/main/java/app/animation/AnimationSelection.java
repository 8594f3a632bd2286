package app.animation;

import com.privizo.animation.AnimationType;

/**
 * One row of the text-animation picker: its label and the animation it selects.
 */
public final class AnimationSelection {
    /**
     * Both fields are final and set only in the constructor, so a row never changes once built.
     */
    public final String name;
    public final AnimationType animationType;

    public AnimationSelection(String name, AnimationType animationType) {
        this.name = name;
        this.animationType = animationType;
    }
}
