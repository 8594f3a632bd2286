package com.galdafen.droid.common.permission.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class `Permission$Videos`(
    override val names: Set<String>
): Permission(names) {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Layout is a count followed by that many strings; CREATOR reads it back the same way.
        dest.run {
            writeInt(names.size)
            names.forEach(::writeString)
        }
    }

    // Printed with the short type name
    override fun toString(): String = "Videos(names=$names)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`Permission$Videos`> = object : Parcelable.Creator<`Permission$Videos`> {
            override fun createFromParcel(inParcel: Parcel): `Permission$Videos` = `Permission$Videos`(
                names = mutableSetOf<String>().apply {
                    // The count drives how many strings are read; any mismatch with the writer
                    // shifts every later read.
                    repeat(inParcel.readInt()) {
                        // Strings are never written as null, so a null here means a corrupt parcel
                        // and throws.
                        add(inParcel.readString()!!)
                    }
                }
            )

            override fun newArray(size: Int): Array<`Permission$Videos`?> = arrayOfNulls(size)
        }
    }

}
