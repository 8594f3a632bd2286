/*
 * Builds an ImagePipeline from four CollectorHandle instances, each pairing a different media
 * provider or loader with the application context of the stored Context. The handles get the
 * application context rather than the stored one, so they do not hold a shorter-lived context such
 * as an Activity. Every call to build creates new handle and provider objects.
 */
package app.image.pipeline;

import app.media.picker.CombinedMediaLoader;
import app.media3.MediaImageProvider;
import media.local.LocalVideoProvider;
import picker.local.collection.LocalCollectionLoader;

import android.content.Context;

public final class PipelineFactory {
    public final Context context;

    public PipelineFactory(Context context) {
        this.context = context;
    }

    public final ImagePipeline build() {
        Context context = this.context;
        // All four loaders use the same application context, differing only in the provider.
        CollectorHandle mediaImages = new CollectorHandle(new MediaImageProvider(), context.getApplicationContext());
        // the result of this call is not used
        context.getApplicationContext();
        CollectorHandle localVideos = new CollectorHandle(new LocalVideoProvider(), context.getApplicationContext());
        CollectorHandle combinedMedia = new CollectorHandle(new CombinedMediaLoader(), context.getApplicationContext());
        CollectorHandle localCollections = new CollectorHandle(new LocalCollectionLoader(), context.getApplicationContext());
        Context applicationContext = context.getApplicationContext();
        // Argument position decides the field: mediaImages becomes decoder, localVideos becomes
        // encoder, combinedMedia becomes resizer and localCollections becomes cacheWriter.
        return new ImagePipeline(applicationContext, mediaImages, localVideos, combinedMedia, localCollections);
    }
}
