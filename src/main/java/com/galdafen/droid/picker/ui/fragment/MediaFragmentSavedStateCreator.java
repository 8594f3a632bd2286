/*
 * Rebuilds MediaFragmentCore.SavedState from a Parcel: a count, then that many DownloadedUri
 * records, then one MediaSelectionConfig. The reads must follow the order in which the state was
 * written.
 */
package com.galdafen.droid.picker.ui.fragment;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdafen.droid.picker.ui.data.config.MediaSelectionConfig;
import com.galdafen.droid.picker.ui.fragment.utils.download.DownloadedUri;

import java.util.ArrayList;

public final class MediaFragmentSavedStateCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The count prefixes the list. With 2, the loop reads two DownloadedUri records before the
        // config; with 0, it reads none and yields an empty list.
        int readInt = parcel.readInt();
        ArrayList arrayList = new ArrayList(readInt);
        for (int i = 0; i != readInt; i += 1) {
            arrayList.add(DownloadedUri.CREATOR.createFromParcel(parcel));
        }
        MediaSelectionConfig mediaSelectionConfig = MediaSelectionConfig.CREATOR.createFromParcel(parcel);
        return new MediaFragmentCore.SavedState(arrayList, mediaSelectionConfig);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new MediaFragmentCore.SavedState[i];
    }
}
