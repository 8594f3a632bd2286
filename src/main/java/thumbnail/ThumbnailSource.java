package thumbnail;

import android.net.Uri;
import android.util.Size;

/**
 * Source interface that provides a {@link Uri} for the thumbnail.
 */
public interface ThumbnailSource extends app.picker.thumbnail.ThumbnailSource {

    /**
     * Retrieves the {@link Uri} of the thumbnail of this media item.
     *
     * @param size desired size of the thumbnail.
     */
    Uri getThumbnailUri(Size size);
}
