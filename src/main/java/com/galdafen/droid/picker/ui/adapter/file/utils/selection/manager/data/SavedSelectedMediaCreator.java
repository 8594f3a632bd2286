/*
 * Rebuilds a saved selection from a Parcel as a count followed by that many string keys, each
 * paired with an Item read through the Item creator.
 */
package com.galdafen.droid.picker.ui.adapter.file.utils.selection.manager.data;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.AbstractMap;
import java.util.LinkedHashMap;

public final class SavedSelectedMediaCreator implements Parcelable.Creator<SavedSelectedMedia> {

    @Override
    public SavedSelectedMedia createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        final int count = parcel.readInt();
        // The LinkedHashMap keeps parcel order, and a repeated key keeps its first position but
        // takes the later Item.
        final AbstractMap<String,SavedSelectedMedia.Item> hashMap = new LinkedHashMap<>(count);
        for (int i = 0; i != count; ++i) {
            hashMap.put(parcel.readString(), SavedSelectedMedia.Item.CREATOR.createFromParcel(parcel));
        }

        return new SavedSelectedMedia(hashMap);
    }

    @Override
    public SavedSelectedMedia[] newArray(int i) {
        return new SavedSelectedMedia[i];
    }
}
