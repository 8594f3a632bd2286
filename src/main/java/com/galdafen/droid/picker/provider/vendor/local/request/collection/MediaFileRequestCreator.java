/*
 * Reads one per-type file request from a Parcel: the media type by enum name, a counted list of
 * filters loaded through the request class's class loader, then an int flag, in that order.
 */
package com.galdafen.droid.picker.provider.vendor.local.request.collection;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdafen.droid.picker.provider.media.params.MediaType;

import java.util.ArrayList;

public final class MediaFileRequestCreator implements Parcelable.Creator<LocalMediaCollectionRequest.MediaFileRequest> {
    @Override
    public LocalMediaCollectionRequest.MediaFileRequest createFromParcel(final Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // MediaType.valueOf throws IllegalArgumentException if the stored name matches no
        // constant.
        final MediaType mediaType = MediaType.valueOf(parcel.readString());
        final int filterCount              = (parcel.readInt());
        final ArrayList filters = new ArrayList(filterCount);
        for (int i = 0; i != filterCount; ++i) {
            filters.add(parcel.readParcelable(LocalMediaCollectionRequest.MediaFileRequest.class.getClassLoader()));
        }
        // Any nonzero int counts as true, so 0 gives false while 1 or -1 both give true.
        final int        includeFlag = parcel.readInt();
        boolean includeEmptyCollections = false;
        if (includeFlag != 0) {
            includeEmptyCollections = true;
        }
        return new LocalMediaCollectionRequest.MediaFileRequest(mediaType, filters, includeEmptyCollections);
    }

    @Override
    public LocalMediaCollectionRequest.MediaFileRequest[] newArray(int size) {
        return new LocalMediaCollectionRequest.MediaFileRequest[size];
    }
}
