/*
 * Rebuilds a SavedMediaListState.Item from a Parcel by reading a string, a serialized Date and a
 * Fragment.SavedState, in that order, which must match how the item was written.
 */
package com.galdafen.droid.picker.ui.fragment.collection.data;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.util.Date;

public final class SavedMediaListItemCreator implements Parcelable.Creator<SavedMediaListState.Item> {
    @Override // android.os.Parcelable.Creator
    public final SavedMediaListState.Item createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The Item class loader is passed so the nested Parcelable's class can be resolved while
        // unparceling.
        return new SavedMediaListState.Item(parcel.readString(), (Date) parcel.readSerializable(), (Fragment.SavedState) parcel.readParcelable(SavedMediaListState.Item.class.getClassLoader()));
    }

    @Override // android.os.Parcelable.Creator
    public final SavedMediaListState.Item[] newArray(int i) {
        return new SavedMediaListState.Item[i];
    }
}
