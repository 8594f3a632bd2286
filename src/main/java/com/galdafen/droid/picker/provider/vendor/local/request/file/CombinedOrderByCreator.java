/*
 * Reads a combined file order from a Parcel as a LocalMediaFileOrder name followed by an int
 * direction flag, and builds an OrderBy from the pair.
 */
package com.galdafen.droid.picker.provider.vendor.local.request.file;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdafen.droid.picker.provider.vendor.local.request.file.params.LocalMediaFileOrder;

public final class CombinedOrderByCreator implements Parcelable.Creator<LocalMediaFileRequest.CombinedRequest.OrderBy> {
    @Override
    public LocalMediaFileRequest.CombinedRequest.OrderBy createFromParcel(final Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");

        LocalMediaFileOrder order = LocalMediaFileOrder.valueOf(parcel.readString());
        // The flag is read after the name, so writing them in the other order would break both
        // reads.
        boolean ascending = parcel.readInt() != 0;

        return new LocalMediaFileRequest.CombinedRequest.OrderBy(order, ascending);

    }

    @Override
    public LocalMediaFileRequest.CombinedRequest.OrderBy[] newArray(int size) {
        return new LocalMediaFileRequest.CombinedRequest.OrderBy[size];
    }
}
