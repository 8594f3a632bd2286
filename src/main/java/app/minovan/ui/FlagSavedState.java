/*
 * Carries a view's progress int and enabled flag through state saving. writeToParcel writes
 * progress and then enabled as 1 or 0, and the Parcel constructor reads them back in that same
 * order, so both methods must change together.
 */
package app.minovan.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import app.core.TypedParcelCreator;

public final class FlagSavedState extends View.BaseSavedState {

    public static final Parcelable.Creator<FlagSavedState> CREATOR = new TypedParcelCreator(3);
    public boolean enabled;
    public int progress;

    public FlagSavedState(Parcel parcel) {
        super(parcel);
        this.progress = parcel.readInt();
        this.enabled = parcel.readInt() != 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.progress);
        parcel.writeInt(this.enabled ? 1 : 0);
    }

    public FlagSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
