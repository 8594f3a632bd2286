/*
 * Parcelable saved state for a pager. It carries the current position and the adapter's own saved
 * state on top of the parent's state. Reading and writing follow the same order: parent state,
 * position, then adapter state.
 */
package app.pager;

import android.os.Parcel;
import android.os.Parcelable;

import d0.b_2;

import parcel.StateCreator;

public final class PagerSavedState extends b_2 {
    public static final Parcelable.Creator<PagerSavedState> CREATOR = new StateCreator(4);
    public Parcelable adapterState;
    public ClassLoader loader;
    public int position;

    public PagerSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // A null loader falls back to this class's loader so that adapterState can still be
        // unparcelled.
        if (classLoader == null) {
            classLoader = PagerSavedState.class.getClassLoader();
        }
        // Must stay in the same order as writeToParcel, or the position and the adapter state
        // would be read from the wrong bytes.
        this.position = parcel.readInt();
        this.adapterState = parcel.readParcelable(classLoader);
        this.loader = classLoader;
    }

    public final String toString() {
        return "FragmentPager.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " position=" + this.position + "}";
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.position);
        parcel.writeParcelable(this.adapterState, flags);
    }

    /**
     * Used when saving; position and adapterState stay 0 and null until the caller sets them.
     */
    public PagerSavedState(Parcelable superState) {
        super(superState);
    }
}
