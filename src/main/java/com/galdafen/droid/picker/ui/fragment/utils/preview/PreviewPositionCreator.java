/*
 * Rebuilds a PreviewInfo.Position from a Parcel as a Rect, two floats, a second Rect and two more
 * floats, read in the order the constructor takes them.
 */
package com.galdafen.droid.picker.ui.fragment.utils.preview;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public final class PreviewPositionCreator implements Parcelable.Creator<PreviewInfo.Position> {
    @Override // android.os.Parcelable.Creator
    public final PreviewInfo.Position createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Java evaluates arguments left to right, so the parcel is read in exactly the order
        // listed.
        return new PreviewInfo.Position((Rect) parcel.readParcelable(PreviewInfo.Position.class.getClassLoader()), parcel.readFloat(), parcel.readFloat(), (Rect) parcel.readParcelable(PreviewInfo.Position.class.getClassLoader()), parcel.readFloat(), parcel.readFloat());
    }

    @Override // android.os.Parcelable.Creator
    public final PreviewInfo.Position[] newArray(int i) {
        return new PreviewInfo.Position[i];
    }
}
