/*
 * Stands for a clause value that adds nothing: empty SQL, empty selection SQL and no bound
 * arguments.
 */
package com.galdafen.droid.common.database.query.clause.params.value

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.query.functions.SelectionClauseBase

@Keep
class EmptyValue(): SelectionClauseBase("", null, null) {
    override val sql: String by lazy {
        ""
    }
    override val selectionSql: String by lazy {
        sql
    }
    override val selectionArgs: List<String> by lazy {
        emptyList()
    }

    override fun toString(): String {
        return sql
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes one int that createFromParcel reads and discards. The two must stay paired, or
        // later fields in a shared parcel would be read from the wrong position.
        dest.writeInt(1)
    }

    @Suppress("FdCreateCallback")
    companion object CREATOR : Parcelable.Creator<EmptyValue> {
        override fun createFromParcel(parcel: Parcel): EmptyValue {
            parcel.readInt()
            return EmptyValue()
        }

        override fun newArray(size: Int): Array<EmptyValue?> {
            return arrayOfNulls(size)
        }
    }
}
