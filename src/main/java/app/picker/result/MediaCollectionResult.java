/*
 * Value wrapper for a MediaCollection, used as a MediaQueryResult. Equality, hash and string form
 * all depend only on that one field, with equals comparing the collections through k_2.a.
 */
package app.picker.result;

import Pe.k_2;

import com.galdafen.droid.picker.provider.media.MediaCollection;

public final class MediaCollectionResult implements MediaQueryResult {
    public final MediaCollection collection;

    public MediaCollectionResult(MediaCollection collection) {
        this.collection = collection;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaCollectionResult)) {
            return false;
        }
        if (!k_2.a(this.collection, ((MediaCollectionResult) obj).collection)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Assumes a non-null collection, since it calls hashCode on it directly.
        return this.collection.hashCode();
    }

    public final String toString() {
        return "MediaCollectionResult(collection=" + this.collection + ")";
    }
}
