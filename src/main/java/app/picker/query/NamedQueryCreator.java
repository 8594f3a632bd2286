/*
 * Rebuilds a VirtualQuery from a Parcel in a fixed order. It reads an int count, then that many
 * parcelables using VirtualQuery's class loader, then an int presence marker, then an OrderBy when
 * the marker is nonzero. The writer must use the same order, or later fields are read from the
 * wrong offsets.
 */
package app.picker.query;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdafen.droid.picker.provider.vendor.local.data.collection.param.VirtualQuery;
import com.galdafen.droid.picker.provider.vendor.local.request.file.LocalMediaFileRequest;

import java.util.ArrayList;

public final class NamedQueryCreator implements Parcelable.Creator<VirtualQuery> {
    @Override // android.os.Parcelable.Creator
    public final VirtualQuery createFromParcel(Parcel parcel) {
        LocalMediaFileRequest.CombinedRequest.OrderBy orderBy;
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        int count = parcel.readInt();
        ArrayList arrayList = new ArrayList(count);
        // A count of 0 yields an empty list.
        for (int index = 0; index != count; index++) {
            arrayList.add(parcel.readParcelable(VirtualQuery.class.getClassLoader()));
        }
        // A marker of 0 means no OrderBy was written, so none is read and the query gets null.
        if (parcel.readInt() == 0) {
            orderBy = null;
        } else {
            orderBy = (LocalMediaFileRequest.CombinedRequest.OrderBy) LocalMediaFileRequest.CombinedRequest.OrderBy.CREATOR.createFromParcel(parcel);
        }
        return new VirtualQuery(arrayList, orderBy);
    }

    @Override // android.os.Parcelable.Creator
    public final VirtualQuery[] newArray(int size) {
        return new VirtualQuery[size];
    }
}
