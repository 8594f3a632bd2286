/*
 * Abstract base for media files that adds no state or behaviour and passes each constructor
 * argument unchanged to MediaFile.
 */
package app.media.base;

import android.net.Uri;

import com.galdafen.droid.picker.provider.media.MediaFile;

import java.util.UUID;

public abstract class AbstractMediaFile extends MediaFile {

    public AbstractMediaFile(UUID id, int type, Uri uri, String rootUri, boolean isAudio) {
        super(id, type, uri, rootUri, isAudio);
    }

}
