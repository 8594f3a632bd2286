package app.media.helper;

import app.request.ImageRequestBuilder;

/**
 * Helpers of the picker's thumbnail requests.
 */
public final class MediaHelper {

    /**
     * Only static helpers live here, so no instance is ever made.
     */
    private MediaHelper() {
    }

    /**
     * Drops the size resolved when the request was started, so that Coil measures the target view
     * when the request runs (a recycled cell may be laid out again first).
     */
    public static void resetState(ImageRequestBuilder imageRequestBuilder) {
        imageRequestBuilder.size = null;
    }
}
