package app.imagecache;

import app.imagecore.ImageLoader;
import app.imagecore.ImageRequest;

import continuation.ResumeHandle;

import suspend.SuspendStep;

import android.graphics.Bitmap;

/**
 * Saved state for ImageLoaderInstance.loadInternal. The fields keep values across a suspension,
 * and proceed resumes the load. It stores the resumed value, sets the sign bit of outer, and calls
 * loadInternal again with this object as its continuation.
 */
public final class LoadContinuation extends SuspendStep {
    public ImageLoaderInstance instance;
    public ImageRequest cacheOwner;
    public Bitmap request;
    public NoOpListener loader;
    public ImageLoader listener;
    public Object bitmap;
    public final ImageLoaderInstance result;
    public int outer;

    public LoadContinuation(ImageLoaderInstance imageLoaderInstance, ResumeHandle continuation) {
        super(continuation);
        this.result = imageLoaderInstance;
    }

    @Override
    public final Object proceed(Object obj) {
        this.bitmap = obj;
        this.outer |= Integer.MIN_VALUE;
        return ImageLoaderInstance.loadInternal(this.result, null, this);
    }
}
