/*
 * Abstract MediaCollection subclass that adds nothing itself; its constructor passes id, item
 * count, bucket name and thumbnail resource id unchanged to the superclass.
 */
package app.picker.model;

import com.galdafen.droid.picker.provider.media.MediaCollection;

import java.util.UUID;

public abstract class BaseMediaCollection extends MediaCollection
{
    public BaseMediaCollection(UUID id, int itemCount, String bucketName, int thumbnailResId)
    {
        super(id, itemCount, bucketName, thumbnailResId);
    }
}
