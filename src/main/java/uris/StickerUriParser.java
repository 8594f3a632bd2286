package uris;

import android.content.ContentUris;
import android.net.Uri;

/**
 * Reads the media store's item uris, content://media/VOLUME/TYPE/media/ID, that the media store
 * watcher is told about.
 */
public final class StickerUriParser {

    public static boolean isStickerUri(Uri uri) {
        return "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /** The item's id, or null when the uri names a whole collection rather than one item. */
    public static Long getStickerId(Uri uri) {
        try {
            long id = ContentUris.parseId(uri);
            // parseId gives -1 for a uri with no last path segment.
            return id < 0 ? null : id;
        } catch (NumberFormatException | UnsupportedOperationException e) {
            // A collection's uri ends in a word such as media, not a number.
            return null;
        }
    }
}
