/*
 * Reads a collection order from a Parcel as a LocalCollectionOrder name followed by an int
 * direction flag, and builds an OrderBy from the pair.
 */
package com.galdafen.droid.picker.provider.vendor.local.request.collection;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdafen.droid.picker.provider.vendor.local.request.collection.params.LocalCollectionOrder;

public final class OrderByCreator implements Parcelable.Creator< LocalMediaCollectionRequest.OrderBy> {
    @Override
    public LocalMediaCollectionRequest.OrderBy createFromParcel(final Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");

        LocalCollectionOrder localCollectionOrder = LocalCollectionOrder.valueOf(parcel.readString());
        // The direction is stored as an int: 0 gives false, any other value true.
        boolean isAscending = parcel.readInt() != 0;

        return new LocalMediaCollectionRequest.OrderBy(localCollectionOrder, isAscending);

    }

    @Override
    public LocalMediaCollectionRequest.OrderBy[] newArray(int size) {
        return new LocalMediaCollectionRequest.OrderBy[size];
    }
}
