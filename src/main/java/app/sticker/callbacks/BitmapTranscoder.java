package app.sticker.callbacks;

/**
 * Shared class for several library callbacks; type selects behaviour. All of its behaviour is library code
 * (Glide animated-image transcoding, Okio's watchdog, measurement flags), in BitmapTranscoder.library.java.
 */
public final class BitmapTranscoder
  {
    public final int type;

    public BitmapTranscoder(int type)
    {
        this.type = type;
    }
}
