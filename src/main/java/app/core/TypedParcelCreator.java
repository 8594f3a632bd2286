package app.core;

import app.minovan.ui.FlagSavedState;
import app.minovan.ui.PairSavedState;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One Parcelable.Creator shared by many classes and chosen by kind. createFromParcel and newArray
 * must map each kind to the same class. Kind 2 serves PairSavedState, and kind 3 or any other
 * FlagSavedState.
 */
public final class TypedParcelCreator implements Parcelable.Creator {
    public final int kind;

    public TypedParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Every branch must read fields in exactly the order and types the matching writer used.
        // One mismatched read shifts every later read and corrupts the rest of the parcel.
        switch (kind) {
            case 2: {
                // The constructor consumes its own part of the parcel first, so progress and
                // maxValue must be written after that part, in this order.
                PairSavedState pairState = new PairSavedState(parcel);
                pairState.progress = parcel.readInt();
                pairState.maxValue = parcel.readInt();
                return pairState;
            }
            default: {
                FlagSavedState flagState = new FlagSavedState(parcel);
                flagState.progress = parcel.readInt();
                // Only exactly 1 reads as enabled. Any other int, including 2 or -1, reads as
                // false.
                flagState.enabled = parcel.readInt() == 1;
                return flagState;
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 2:
                return new PairSavedState[size];
            default:
                return new FlagSavedState[size];
        }
    }
}
