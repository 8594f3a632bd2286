/*
 * Rebuilds a SegmentationOutput from a Parcel: a Type name, two Bitmaps and two long values, read
 * in the order they were written.
 */
package com.galdafen.droid.segmentation.data;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public final class SegmentationOutputCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Type.valueOf throws IllegalArgumentException when the stored name matches no constant,
        // and NullPointerException when it is null.
        return new SegmentationOutput(SegmentationOutput.Type.valueOf(parcel.readString()), (Bitmap) parcel.readParcelable(SegmentationOutput.class.getClassLoader()), (Bitmap) parcel.readParcelable(SegmentationOutput.class.getClassLoader()), parcel.readLong(), parcel.readLong());
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new SegmentationOutput[i];
    }
}
