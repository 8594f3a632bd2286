/*
 * Rebuilds MediaSelectionFragment.SelectionSavedState from a Parcel in two sections: a
 * count-prefixed map from Parcelable keys to DownloadedUri values, then a count-prefixed set of
 * Parcelables. Each section must be read fully before the next count, because the parcel is read
 * in sequence.
 */
package com.galdafen.droid.picker.ui.fragment.selection;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdafen.droid.picker.ui.fragment.utils.download.DownloadedUri;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class SelectionSavedStateCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        int readInt = parcel.readInt();
        AbstractMap linkedHashMap = new LinkedHashMap(readInt);
        for (int i = 0; i != readInt; i += 1) {
            // Each entry is its Parcelable key followed by its DownloadedUri; a repeated key
            // overwrites the earlier value.
            linkedHashMap.put(parcel.readParcelable(MediaSelectionFragment.SelectionSavedState.class.getClassLoader()), DownloadedUri.CREATOR.createFromParcel(parcel));
        }
        int readInt2 = parcel.readInt();
        // LinkedHashSet keeps parcel order and drops repeated items.
        LinkedHashSet linkedHashSet = new LinkedHashSet(readInt2);
        for (int i2 = 0; i2 != readInt2; i2 += 1) {
            linkedHashSet.add(parcel.readParcelable(MediaSelectionFragment.SelectionSavedState.class.getClassLoader()));
        }
        return new MediaSelectionFragment.SelectionSavedState(linkedHashMap, linkedHashSet);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new MediaSelectionFragment.SelectionSavedState[i];
    }
}
