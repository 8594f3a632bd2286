package app.image.pipeline;

import android.content.Context;

import com.google.android.gms.internal.ads.oj;

/**
 * Keeps the four loaders; the context passed to the constructor is not stored.
 */
public final class ImagePipeline extends com.facebook.imagepipeline.nativecode.b_2 {
    public final oj decoder;
    public final oj encoder;
    public final oj resizer;
    public final oj cacheWriter;

    public ImagePipeline(Context context, oj decoder, oj encoder, oj resizer, oj cacheWriter) {
        this.decoder = decoder;
        this.encoder = encoder;
        this.resizer = resizer;
        this.cacheWriter = cacheWriter;
    }
}
