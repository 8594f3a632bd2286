/*
 * Cache key that compares by value and pairs a string with an extras map. It is written to a
 * Parcel as the key, then the entry count, then each key and value as strings.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;
import java.util.Set;

public final class CacheKey implements Parcelable {
    public final String key;
    public final Map extras;

    public CacheKey(String key, Map extras) {
        this.key = key;
        this.extras = extras;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CacheKey)) return false;
        CacheKey that = (CacheKey) other;
        return Intrinsics.areEqual(this.key, that.key) && Intrinsics.areEqual(this.extras, that.extras);
    }

    @Override
    public final int hashCode() {
        // Uses the usual multiplier of 31 over key and then extras. Both fields must be non-null,
        // or this throws NullPointerException.
        return this.extras.hashCode() + (this.key.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Key(key=" + this.key + ", extras=" + this.extras + ")";
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        Map extras = this.extras;
        // The count goes first, so a reader knows how many string pairs follow. Every extras key
        // and value must be a String, or the casts below throw ClassCastException.
        dest.writeInt(extras.size());
        for (Map.Entry entry : (Set<Map.Entry>) extras.entrySet()) {
            dest.writeString((String) entry.getKey());
            dest.writeString((String) entry.getValue());
        }
    }

    @Deprecated
    public static final Creator<CacheKey> CREATOR = new TypedParcelCreator(0);
}
