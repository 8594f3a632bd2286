/*
 * Builds a Videos from a Parcel holding four optional Item values, each preceded by an int flag
 * where 0 means null and any other value means an Item follows. Java evaluates the arguments left
 * to right, so they are read in parcel order.
 */
package com.galdafen.droid.picker.provider.vendor.pixabay.data.params;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class VideosCreator implements Parcelable.Creator<Videos> {
    public Videos createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        return new Videos((parcel.readInt() == 0 ? null : Videos.Item.CREATOR.createFromParcel(parcel)), (parcel.readInt() == 0 ? null : Videos.Item.CREATOR.createFromParcel(parcel)), (parcel.readInt() == 0 ? null : Videos.Item.CREATOR.createFromParcel(parcel)), (parcel.readInt() != 0 ? Videos.Item.CREATOR.createFromParcel(parcel) : null));
    }

    public Videos[] newArray(int size) {
        return new Videos[size];
    }
}
