package effects;

import android.graphics.Bitmap;

/**
 * A still image handed to the animated-sticker export (StickerEventHandler.buildEffectTask passes
 * the preview's bitmap with kind 29).
 */
public final class ShadowParams {
    public final Bitmap bitmap;
    /**
     * Passed through unchanged; this class gives kind no meaning.
     */
    public final int kind;

    public ShadowParams(Bitmap bitmap, int kind) {
        this.bitmap = bitmap;
        this.kind = kind;
    }
}
