package effectapi;

import android.graphics.RenderEffect;
import android.graphics.RenderNode;

/**
 * The RenderEffect call of the blur (Android 12 on).
 */
public final class RenderEffectApi {

    private RenderEffectApi() {
    }

    /**
     * RenderNode.setRenderEffect exists from API 31 on, so callers must check the level first.
     */
    public static void setRenderEffect(RenderNode node, RenderEffect effect) {
        node.setRenderEffect(effect);
    }
}
