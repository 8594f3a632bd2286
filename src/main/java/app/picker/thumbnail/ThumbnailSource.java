/*
 * Gives the cache key and source type of a thumbnail for a requested size.
 */
package app.picker.thumbnail;

import android.util.Size;

import com.galdafen.droid.picker.provider.thumbnail.MediaThumbnail;

public interface ThumbnailSource {
    String getThumbnailCacheKey(Size size);

    MediaThumbnail.SourceType getThumbnailSourceType(Size size);
}
