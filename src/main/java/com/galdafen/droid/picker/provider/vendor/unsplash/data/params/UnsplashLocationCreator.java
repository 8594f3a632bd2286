/*
 * Builds an UnsplashLocation from two strings followed by an optional Position, which is read only
 * when the int flag before it is nonzero.
 */
package com.galdafen.droid.picker.provider.vendor.unsplash.data.params;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class UnsplashLocationCreator implements Parcelable.Creator<UnsplashLocation> {
    public UnsplashLocation createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The arguments are evaluated left to right, so the first string written becomes the first
        // constructor argument.
        return new UnsplashLocation(parcel.readString(), parcel.readString(), (parcel.readInt() == 0 ? null : UnsplashLocation.Position.CREATOR.createFromParcel(parcel)));
    }

    public UnsplashLocation[] newArray(int size) {
        return new UnsplashLocation[size];
    }
}
