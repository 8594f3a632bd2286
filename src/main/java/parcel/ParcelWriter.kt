package parcel

import android.os.Parcel

/**
 * Writes a list's size to a parcel and hands back its iterator, so the caller writes the items
 * after it; the reader takes the size first, then that many items.
 */
object ParcelWriter {
    @JvmStatic
    fun <T> iterate(list: List<T>, out: Parcel): Iterator<T> {
        // The items written afterwards must match this size exactly.
        out.writeInt(list.size)
        return list.iterator()
    }
}
