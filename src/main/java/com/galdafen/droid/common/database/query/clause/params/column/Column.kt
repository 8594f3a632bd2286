/*
 * Describes a selected column with an optional alias, renders it as SQL, and passes it through a
 * Parcel as name then alias.
 */
package com.galdafen.droid.common.database.query.clause.params.column

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import element.SqlElement

@Keep
data class Column(val name: String, val alias: String? = null) : SqlElement,
    Parcelable {

    override val sql: String by lazy(mode = LazyThreadSafetyMode.NONE) {
        // The alias appears only when it is non-null and not blank, and both parts are trimmed, so
        // name " id " with alias " k " gives "id AS k".
        if (alias != null && alias.isNotBlank()) "${name.trim()} AS ${alias.trim()}"
        else name.trim()
    }

    override fun toString(): String {
        return sql
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(alias)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Column> = object : Parcelable.Creator<Column> {
            override fun createFromParcel(parcel: Parcel): Column {
                // name is written as a non-null String, so the assertion holds for data written by
                // writeToParcel; alias may come back null.
                return Column(name = parcel.readString()!!, alias = parcel.readString())
            }

            override fun newArray(size: Int): Array<Column?> = arrayOfNulls(size)
        }
    }
}
