package app.textsticker.edit;

import com.privizo.animation.AnimationType;

/**
 * Host of the animation picker: told the animation the user picked.
 */
public interface AnimationCallback {

    /**
     * Called once per pick with the chosen animation type.
     */
    void onAnimationSelected(AnimationType animationType);
}
