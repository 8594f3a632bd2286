/*
 * Combines two independent keyframe sources, one for x and one for y, into a single point
 * animation by building each axis separately, instead of offering one shared keyframe list.
 */
package animation.keyframe;

import animation.BaseKeyframeAnimation;
import animation.DimensionKeyframeAnimation;
import animation.SplitDimensionKeyframeAnimation;

import java.util.List;

public final class SplitDimensionPathValue implements AnimatableValue {
    public final ListKeyframeSource xPath;
    public final ListKeyframeSource yPath;

    public SplitDimensionPathValue(ListKeyframeSource listKeyframeSource, ListKeyframeSource listKeyframeSource2) {
        this.xPath = listKeyframeSource;
        this.yPath = listKeyframeSource2;
    }

    @Override
    public final BaseKeyframeAnimation createKeyframes() {
        // These casts hold because ListKeyframeSource.createKeyframes always returns a
        // DimensionKeyframeAnimation.
        return new SplitDimensionKeyframeAnimation((DimensionKeyframeAnimation) this.xPath.createKeyframes(), (DimensionKeyframeAnimation) this.yPath.createKeyframes());
    }

    @Override
    public final List getKeyframes() {
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public final boolean hasAnimation() {
        // Reports animation only when both axes animate, so one animated axis paired with a static
        // one gives false.
        return this.xPath.hasAnimation() && this.yPath.hasAnimation();
    }
}
