/*
 * Four permission groups share one parcel format: the number of names, then each name. Each
 * CREATOR reads the count and then that many strings into a new set. Only the subclass type tells
 * the groups apart, and writeParcelable records that type beside the names.
 */
package com.galdafen.droid.common.permission.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * A runtime permission group: the Android permission names that together grant access to one kind
 * of content.
 */
@Keep
sealed class Permission(open val names: Set<String>) : Parcelable {

    /**
     * names overrides the base property, so this data class's equals, hashCode and copy use it.
     */
    @Keep
    data class Audios(
        override val names: Set<String>
    ): Permission(names) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                // The count goes first so the reader knows how many strings follow: a set of two
                // names writes 2, then both names in the set's iteration order.
                writeInt(names.size)
                names.forEach(::writeString)
            }
        }

        // Printed with the short type name
        override fun toString(): String = "Audios(names=$names)"

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Audios> = object : Parcelable.Creator<Audios> {
                override fun createFromParcel(inParcel: Parcel): Audios = Audios(
                    names = mutableSetOf<String>().apply {
                        repeat(inParcel.readInt()) {
                            // The !! throws on a null string, which the writer above never
                            // produces from a Set<String>.
                            add(inParcel.readString()!!)
                        }
                    }
                )

                override fun newArray(size: Int): Array<Audios?> = arrayOfNulls(size)
            }
        }

    }

    /**
     * Same parcel layout as Audios; only the type differs.
     */
    @Keep
    data class Notification(
        override val names: Set<String>
    ): Permission(names) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                // Count, then names, matching the read in createFromParcel below.
                writeInt(names.size)
                names.forEach(::writeString)
            }
        }

        // Printed with the short type name
        override fun toString(): String = "Notification(names=$names)"

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Notification> = object : Parcelable.Creator<Notification> {
                override fun createFromParcel(inParcel: Parcel): Notification = Notification(
                    names = mutableSetOf<String>().apply {
                        repeat(inParcel.readInt()) {
                            add(inParcel.readString()!!)
                        }
                    }
                )

                override fun newArray(size: Int): Array<Notification?> = arrayOfNulls(size)
            }
        }

    }

    /**
     * Same layout as Audios.
     */
    @Keep
    data class Photos(
        override val names: Set<String>
    ): Permission(names) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                // A count that disagrees with the strings written would misread the rest of the
                // parcel, so the write and the read must change together.
                writeInt(names.size)
                names.forEach(::writeString)
            }
        }

        // Printed with the short type name
        override fun toString(): String = "Photos(names=$names)"

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Photos> = object : Parcelable.Creator<Photos> {
                override fun createFromParcel(inParcel: Parcel): Photos = Photos(
                    names = mutableSetOf<String>().apply {
                        repeat(inParcel.readInt()) {
                            add(inParcel.readString()!!)
                        }
                    }
                )

                override fun newArray(size: Int): Array<Photos?> = arrayOfNulls(size)
            }
        }

    }

    /**
     * Same layout as Audios.
     */
    @Keep
    data class Videos(
        override val names: Set<String>
    ): Permission(names) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeInt(names.size)
                names.forEach(::writeString)
            }
        }

        // Printed with the short type name
        override fun toString(): String = "Videos(names=$names)"

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Videos> = object : Parcelable.Creator<Videos> {
                override fun createFromParcel(inParcel: Parcel): Videos = Videos(
                    names = mutableSetOf<String>().apply {
                        repeat(inParcel.readInt()) {
                            // Reads back exactly the strings that writeToParcel wrote, in their
                            // order.
                            add(inParcel.readString()!!)
                        }
                    }
                )

                override fun newArray(size: Int): Array<Videos?> = arrayOfNulls(size)
            }
        }

    }
}
