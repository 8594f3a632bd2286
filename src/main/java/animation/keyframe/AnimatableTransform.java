/*
 * Holds the animatable parts of a layer transform as public final fields: anchor, position, scale,
 * rotation, skew, skew axis and three opacity sources, each fixed once by the constructor.
 */
package animation.keyframe;

import content.Content;
import drawable.CompositionDrawable;
import layer.BaseLayer;
import model.ContentModel;

public final class AnimatableTransform implements ContentModel {
    public final BrushEditorView anchor;
    public final ListKeyframeSource endOpacity;
    public final AnimatableValue position;
    public final KeyframeFactory rotation;
    public final KeyframeFactory scale;
    public final ListKeyframeSource skew;
    public final ListKeyframeSource skewAxis;
    public final ListKeyframeSource startOpacity;
    public final ListKeyframeSource opacity;

    /**
     * The arguments are not stored in field order: the third goes to scale, the fourth to skew,
     * the fifth to rotation, the sixth to opacity, the seventh to startOpacity, the eighth to
     * skewAxis and the ninth to endOpacity, so callers must pass them in exactly this order.
     */
    public AnimatableTransform(BrushEditorView animatablePathValue, AnimatableValue animatableValue, KeyframeFactory keyframeFactory, ListKeyframeSource listKeyframeSource, KeyframeFactory keyframeFactory2, ListKeyframeSource listKeyframeSource2, ListKeyframeSource listKeyframeSource3, ListKeyframeSource listKeyframeSource4, ListKeyframeSource listKeyframeSource5) {
        this.anchor = animatablePathValue;
        this.position = animatableValue;
        this.scale = keyframeFactory;
        this.skew = listKeyframeSource;
        this.rotation = keyframeFactory2;
        this.opacity = listKeyframeSource2;
        this.startOpacity = listKeyframeSource3;
        this.skewAxis = listKeyframeSource4;
        this.endOpacity = listKeyframeSource5;
    }

    @Override
    public final Content toContent(CompositionDrawable drawable, BaseLayer layer) {
        return null;
    }
}
