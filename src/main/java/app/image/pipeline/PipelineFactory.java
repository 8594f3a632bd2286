package app.image.pipeline;

import app.media.picker.CombinedMediaLoader;
import app.media3.MediaImageProvider;
import media.local.LocalVideoProvider;
import picker.local.collection.LocalCollectionLoader;

import android.content.Context;

import com.google.android.gms.internal.ads.oj;

/**
 * Every loader is given the application context, so the pipeline does not hold an activity.
 */
public final class PipelineFactory {
    public final Context context;

    public PipelineFactory(Context context) {
        this.context = context;
    }

    public final ImagePipeline build() {
        Context context = this.context;
        // All four loaders use the same arguments, 3 and false, differing only in the provider.
        oj mediaImages = new oj(new MediaImageProvider(), context.getApplicationContext(), 3, false);
        // the result of this call is not used
        context.getApplicationContext();
        oj localVideos = new oj(new LocalVideoProvider(), context.getApplicationContext(), 3, false);
        oj combinedMedia = new oj(new CombinedMediaLoader(), context.getApplicationContext(), 3, false);
        oj localCollections = new oj(new LocalCollectionLoader(), context.getApplicationContext(), 3, false);
        Context applicationContext = context.getApplicationContext();
        // The order of arguments here fixes which loader fills each field of the pipeline.
        return new ImagePipeline(applicationContext, mediaImages, localVideos, combinedMedia, localCollections);
    }
}
