/*
 * Abstract Parcelable base holding a MediaCollection, which subclasses expose through
 * getCollection.
 */
package app.picker.result;

import android.os.Parcelable;

import com.galdafen.droid.picker.provider.media.MediaCollection;

public abstract class CollectionResult implements Parcelable {
    private final MediaCollection collection;

    public CollectionResult(MediaCollection collection) {
        this.collection = collection;
    }

    public abstract MediaCollection getCollection();
}
