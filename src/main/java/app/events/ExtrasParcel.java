/*
 * Wraps a single Bundle as a parcelable whose only field, id 1, is written by writeToParcel.
 */
package app.events;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import creators.ParcelCreator;
import parcelable.BaseParcelable;
import writer.ParcelWriter;

public final class ExtrasParcel extends BaseParcelable {
    public static final Parcelable.Creator<ExtrasParcel> CREATOR = new ParcelCreator(4);
    public final Bundle extras;

    public ExtrasParcel(Bundle bundle) {
        this.extras = bundle;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = ParcelWriter.beginObject(20293, parcel);
        ParcelWriter.writeBundle(parcel, 1, this.extras);
        ParcelWriter.finishObject(start, parcel);
    }
}
