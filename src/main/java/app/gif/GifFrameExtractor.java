package app.gif;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.StandardGifDecoder;

/**
 * Samples a GIF's frames at an even pace, as TextAnimationFrames does for a text animation: at most
 * 30 frames a second, each output frame the GIF frame shown at its time.
 */
public final class GifFrameExtractor {
    public final StandardGifDecoder decoder;
    /** Milliseconds between output frames. */
    public final int frameDuration;
    /** How many output frames the GIF's whole duration gives. */
    public final float targetFrameCount;
    /** Output frames taken so far. */
    public int elapsed;
    private int frameStart;
    private Bitmap current;

    public GifFrameExtractor(StandardGifDecoder decoder) {
        this.decoder = decoder;
        int count = decoder.getFrameCount();
        int totalDelay = 0;
        for (int i = 0; i < count; i++) {
            totalDelay += decoder.getDelay(i);
        }
        // For example, 10 frames of 100 ms are 10 fps, so 100 ms a frame; a faster GIF gives 33 ms.
        int frameRate = totalDelay > 0 ? Math.round(1000.0f * count / totalDelay) : 30;
        // The rate is held between 1 and 30 fps. For example, 20 frames over 400 ms is 50 fps,
        // capped to 30, and Math.round(33.3) gives 33 ms.
        this.frameDuration = Math.round(1000.0f / Math.max(1, Math.min(30, frameRate)));
        // This can be fractional: 1000 ms of GIF at 33 ms gives about 30.3 output frames.
        this.targetFrameCount = totalDelay / (float) frameDuration;
        // After the reset the index is -1, hence the index >= 0 checks. The first call advances to
        // frame 0 without adding a delay.
        decoder.resetFrameIndex();
    }

    /** The GIF frame shown at the next output time, or null when none could be decoded. */
    public Bitmap nextFrame() {
        int outputTime = frameDuration * elapsed;
        elapsed++;
        // Never advances past the last frame, so output times beyond the GIF's length repeat that
        // frame.
        while (decoder.getCurrentFrameIndex() + 1 < decoder.getFrameCount()) {
            int index = decoder.getCurrentFrameIndex();
            if (index >= 0 && frameStart + decoder.getDelay(index) > outputTime) {
                break;
            }
            if (index >= 0) {
                frameStart += decoder.getDelay(index);
            }
            decoder.advance();
            current = decoder.getNextFrame();
        }
        // Null when the GIF has no frames.
        return current;
    }
}
