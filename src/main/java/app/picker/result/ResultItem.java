/*
 * Marker interface requiring result entries to be Parcelable; it adds no methods.
 */
package app.picker.result;

import android.os.Parcelable;

public interface ResultItem extends Parcelable {
}
