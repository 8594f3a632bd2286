package renderapi;

import android.graphics.RenderNode;

/**
 * The RenderNode calls of the blur (Android 10 on).
 */
public final class RenderNodeApi {

    private RenderNodeApi() {
    }

    public static RenderNode create() {
        return new RenderNode("BlurViewNode");
    }

    public static void setSize(RenderNode node, int width, int height) {
        // The node is placed at 0, 0 and spans width by height.
        node.setPosition(0, 0, width, height);
    }
}
