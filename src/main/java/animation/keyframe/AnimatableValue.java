/*
 * Contract for an animated property: it builds a keyframe animation, exposes its keyframes and
 * reports whether it animates.
 */
package animation.keyframe;

import animation.BaseKeyframeAnimation;

import java.util.List;

public interface AnimatableValue {
    BaseKeyframeAnimation createKeyframes();

    List getKeyframes();

    boolean hasAnimation();
}
