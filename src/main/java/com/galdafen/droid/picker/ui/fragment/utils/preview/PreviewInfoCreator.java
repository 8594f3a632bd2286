/*
 * Rebuilds a PreviewInfo from a Parcel by reading its Position through Position.CREATOR and then
 * the MediaFile as a Parcelable, matching the order in which they were written.
 */
package com.galdafen.droid.picker.ui.fragment.utils.preview;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdafen.droid.picker.provider.media.MediaFile;

public final class PreviewInfoCreator implements Parcelable.Creator<PreviewInfo> {
    @Override // android.os.Parcelable.Creator
    public final PreviewInfo createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The PreviewInfo class loader lets the MediaFile class be found.
        return new PreviewInfo(PreviewInfo.Position.CREATOR.createFromParcel(parcel), (MediaFile) parcel.readParcelable(PreviewInfo.class.getClassLoader()));
    }

    @Override // android.os.Parcelable.Creator
    public final PreviewInfo[] newArray(int i) {
        return new PreviewInfo[i];
    }
}
