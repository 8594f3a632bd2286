/*
 * Reads one selected item from a Parcel as a serialized UUID, a path string, then two ints passed
 * as position and page, in that order.
 */
package com.galdafen.droid.picker.ui.adapter.file.utils.selection.manager.data;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public final class SelectedMediaItemCreator implements Parcelable.Creator<SavedSelectedMedia.Item> {
    @Override
    public SavedSelectedMedia.Item createFromParcel(final Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The cast throws ClassCastException if the serialized object is not a UUID.
        UUID collectionID = (UUID) parcel.readSerializable();

        String path = parcel.readString();
        int position = parcel.readInt();
        int page = parcel.readInt();

        return new SavedSelectedMedia.Item(collectionID, path, position, page);
    }

    @Override
    public SavedSelectedMedia.Item[] newArray(int size) {
        return new SavedSelectedMedia.Item[size];
    }
}
