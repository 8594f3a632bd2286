/*
 * Rebuilds SavedMediaListState from a Parcel as a map from string keys to items. Each entry is
 * read as a key string followed by an item through Item.CREATOR.
 */
package com.galdafen.droid.picker.ui.fragment.collection.data;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.AbstractMap;
import java.util.LinkedHashMap;

public final class SavedMediaListStateCreator implements Parcelable.Creator<SavedMediaListState> {
    @Override // android.os.Parcelable.Creator
    public final SavedMediaListState createFromParcel(Parcel parcel) {
        SavedMediaListState.Item createFromParcel;
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        int readInt = parcel.readInt();
        // LinkedHashMap keeps entries in parcel order; a repeated key replaces the earlier item,
        // so the map can end up smaller than the count.
        AbstractMap linkedHashMap = new LinkedHashMap(readInt);
        for (int i = 0; i != readInt; i += 1) {
            String readString = parcel.readString();
            createFromParcel = SavedMediaListState.Item.CREATOR.createFromParcel(parcel);
            linkedHashMap.put(readString, createFromParcel);
        }
        return new SavedMediaListState(linkedHashMap);
    }

    @Override // android.os.Parcelable.Creator
    public final SavedMediaListState[] newArray(int i) {
        return new SavedMediaListState[i];
    }
}
