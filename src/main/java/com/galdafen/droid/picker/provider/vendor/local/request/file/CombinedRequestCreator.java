package com.galdafen.droid.picker.provider.vendor.local.request.file;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdafen.droid.picker.provider.media.params.MediaType;
import com.galdafen.droid.picker.provider.paging.data.PagingInfo;
import com.galdafen.droid.picker.provider.vendor.local.data.collection.LocalMediaCollection;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.UUID;

/**
 * Mirrors the writer's field order: paging, id, per-type requests, order, sources.
 */
public final class CombinedRequestCreator implements Parcelable.Creator<LocalMediaFileRequest.CombinedRequest> {

    @Override
    public LocalMediaFileRequest.CombinedRequest createFromParcel(final Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");

        // Read presence flag and assign null if not present
        PagingInfo readPagingInfo = (parcel.readInt() == 0 ? null : PagingInfo.CREATOR.createFromParcel(parcel));

        // Read UUID from parcel
        UUID readUUID = (UUID) parcel.readSerializable();

        // Read the size of the map
        final int mapSize = (parcel.readInt());

        // Create a LinkedHashMap to store MediaType and LocalMediaFileRequest pairs
        final AbstractMap<MediaType, LocalMediaFileRequest> readMap = new LinkedHashMap<>(mapSize);
        // A repeated MediaType key overwrites the earlier request, so the map can end up smaller
        // than mapSize.
        for (int i = 0; i != mapSize; ++i) {
            // Read MediaType and LocalMediaFileRequest from the Parcel and put it in the map
            readMap.put(MediaType.valueOf(parcel.readString()), LocalMediaFileRequest.CREATOR.createFromParcel(parcel));
        }

        // Read the orderBy value from the Parcel
        LocalMediaFileRequest.CombinedRequest.OrderBy orderBy = LocalMediaFileRequest.CombinedRequest.OrderBy.CREATOR.createFromParcel(parcel);
        // Source count is read only after orderBy, matching the write order.
        final int listSize = (parcel.readInt());

        // Create an ArrayList to store Sources
        final ArrayList sources = new ArrayList(listSize);
        for (int the = 0; the != listSize; ++the) {
            // Read LocalMediaCollection objects from parcel and populate the sources list
            sources.add(LocalMediaCollection.CREATOR.createFromParcel(parcel));
        }

        return new LocalMediaFileRequest.CombinedRequest(readPagingInfo, readUUID, readMap, orderBy,sources);

    }

    @Override
    public LocalMediaFileRequest.CombinedRequest[] newArray(int size) {
        return new LocalMediaFileRequest.CombinedRequest[size];
    }

}
