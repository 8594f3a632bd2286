package app.image.keys;

import C2.Options;

import E4.ThumbnailSource;

import H2.f_2;

import M8.SizeUtils;

import Pe.Intrinsics;

import android.graphics.Bitmap;
import android.net.Uri;

import app.keys.Keyer;

/**
 * Builds cache keys for either thumbnail sources (kind 0) or URIs (any other kind).
 */
public final class MediaKeyer implements Keyer {
    // Selects which kind of data this keyer handles.
    public final int kind;

    public MediaKeyer(int i) {
        this.kind = i;
    }

    @Override
    public final String key(Object data, Options options) {
        switch (this.kind) {
            case 0:
                ThumbnailSource thumbnailSource = (ThumbnailSource) data;
                Intrinsics.f(thumbnailSource, "data");
                // The key includes the resolved requested size, so a different size gets its own
                // cache entry.
                return thumbnailSource.getThumbnailCacheKey(SizeUtils.resolveSize(options.d));
            default:
                Uri uri = (Uri) data;
                // Only android.resource URIs get the UI mode suffix; other URIs use their plain
                // string as the key.
                if (Intrinsics.a(uri.getScheme(), "android.resource")) {
                    Bitmap.Config[] configs = f_2.a;
                    // Resource URIs can resolve differently per night mode, so the UI mode bits join the key.
                    return String.valueOf(uri) + "-" + (options.a.getResources().getConfiguration().uiMode & 48);
                }
                return uri.toString();
        }
    }
}
