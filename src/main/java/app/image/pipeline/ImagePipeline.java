/*
 * Bundles four CollectorHandle instances. Each is assigned once in the constructor to a final
 * field, so the set cannot change after PipelineFactory.build creates it.
 */
package app.image.pipeline;

import android.content.Context;

public final class ImagePipeline {
    public final CollectorHandle decoder;
    public final CollectorHandle encoder;
    public final CollectorHandle resizer;
    public final CollectorHandle cacheWriter;

    public ImagePipeline(Context context, CollectorHandle decoder, CollectorHandle encoder, CollectorHandle resizer, CollectorHandle cacheWriter) {
        this.decoder = decoder;
        this.encoder = encoder;
        this.resizer = resizer;
        this.cacheWriter = cacheWriter;
    }
}
