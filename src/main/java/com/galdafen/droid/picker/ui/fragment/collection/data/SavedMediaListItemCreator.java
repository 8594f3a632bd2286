package com.galdafen.droid.picker.ui.fragment.collection.data;

import jvminternal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.util.Date;

public final class SavedMediaListItemCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The reads must follow the writer's order: string, serializable Date, then
        // Fragment.SavedState; any of these may be null.
        return new SavedMediaListState.Item(parcel.readString(), (Date) parcel.readSerializable(), (Fragment.SavedState) parcel.readParcelable(SavedMediaListState.Item.class.getClassLoader()));
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new SavedMediaListState.Item[i];
    }
}
