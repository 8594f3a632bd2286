/*
 * Wraps a keyframe list and always builds a DimensionKeyframeAnimation from it, casting the held
 * value to a List, so the value given must be a List.
 */
package animation.keyframe;

import animation.BaseKeyframeAnimation;
import animation.DimensionKeyframeAnimation;

import java.util.List;

import ads.holder.TypedHolder;

public final class ListKeyframeSource extends TypedHolder {
    @Override
    public final BaseKeyframeAnimation createKeyframes() {
        return new DimensionKeyframeAnimation((List) this.value);
    }

    public ListKeyframeSource(Object value, int type) {
        super(value, type);
    }
}
