/*
 * Adds one call to ThumbnailSource that produces a thumbnail for a context and target Size.
 */
package app.media.thumbnail;

import Fe.d_2;

import app.picker.thumbnail.ThumbnailSource;

import android.content.Context;
import android.util.Size;

public interface ThumbnailProvider extends ThumbnailSource {
   Object getThumbnailBitmap(Context context, Size size, d_2 continuation);
}
