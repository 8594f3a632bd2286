/*
 * Rebuilds a LocalMediaCollectionRequest from a Parcel by reading its fields in one fixed order:
 * optional paging info, the UUID, a counted list of per-type file requests, a counted list of
 * virtual collections, a counted set of media types, then the order. Each read consumes the next
 * values, so the writer must use exactly this order.
 */
package com.galdafen.droid.picker.provider.vendor.local.request.collection;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdafen.droid.picker.provider.media.params.MediaType;
import com.galdafen.droid.picker.provider.paging.data.PagingInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.UUID;

public final class LocalMediaCollectionRequestCreator implements Parcelable.Creator<LocalMediaCollectionRequest> {
    @Override
    public LocalMediaCollectionRequest createFromParcel(final Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // A leading int of 0 marks absent paging info, and any other value means a PagingInfo
        // follows.
        final PagingInfo pagingInfo = (parcel.readInt() == 0 ? null : PagingInfo.CREATOR.createFromParcel(parcel));
        final UUID uuid = (UUID) parcel.readSerializable();
        final int mediaFileRequestCount      = (parcel.readInt());
        final ArrayList mediaFileRequests = new ArrayList(mediaFileRequestCount);
        // Each collection is preceded by its element count, so a count of 0 gives an empty list.
        for (int i = 0; i != mediaFileRequestCount; ++i) {
            mediaFileRequests.add(LocalMediaCollectionRequest.MediaFileRequest.CREATOR.createFromParcel(parcel));
        }
        final int virtualCollectionCount      = (parcel.readInt());
        final ArrayList virtualCollections = new ArrayList(virtualCollectionCount);
        for (int i2 = 0; i2 != virtualCollectionCount; ++i2) {
            virtualCollections.add(parcel.readParcelable(LocalMediaCollectionRequest.class.getClassLoader()));
        }
        final int mediaTypeCount      = (parcel.readInt());
        // The LinkedHashSet keeps the order the type names were written in and drops repeated
        // names, and valueOf throws IllegalArgumentException for a name that matches no constant.
        final LinkedHashSet mediaTypes    = new LinkedHashSet(mediaTypeCount);
        for (int i3 = 0; i3 != mediaTypeCount; ++i3) {
            mediaTypes.add((Object) MediaType.valueOf(parcel.readString()));
        }
        final LocalMediaCollectionRequest.OrderBy orderBy = LocalMediaCollectionRequest.OrderBy.CREATOR.createFromParcel(parcel);
        return new LocalMediaCollectionRequest(pagingInfo, uuid, mediaFileRequests, virtualCollections, mediaTypes, orderBy);
    }

    @Override
    public LocalMediaCollectionRequest[] newArray(int size) {
        return new LocalMediaCollectionRequest[size];
    }
}
