/*
 * Saves a view's progress and maxValue ints through a Parcel. writeToParcel writes progress and
 * then maxValue after the superclass state, and the Parcel constructor reads them in that order,
 * so any new field must be added to both.
 */
package app.minovan.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import app.core.TypedParcelCreator;

public final class PairSavedState extends View.BaseSavedState {

    public static final Parcelable.Creator<PairSavedState> CREATOR = new TypedParcelCreator(2);
    public int progress;
    public int maxValue;

    public PairSavedState(Parcel parcel) {
        super(parcel);
        this.progress = parcel.readInt();
        this.maxValue = parcel.readInt();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.progress);
        parcel.writeInt(this.maxValue);
    }

    public PairSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
