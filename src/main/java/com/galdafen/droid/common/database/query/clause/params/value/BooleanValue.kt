/*
 * Binds a boolean into a query as the integer 1 or 0. It is either inlined in sql, or written as a
 * ? placeholder with its argument in selectionArgs. Optional prefix and postfix text is quoted as
 * string literals around the value.
 */
package com.galdafen.droid.common.database.query.clause.params.value

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.query.functions.SelectionClauseBase

@Keep
data class BooleanValue(override val value: Boolean, override val prefix: String? = null, override val postfix: String? = null) : SelectionClauseBase(value, prefix, postfix) {

    override val sql: String by lazy {
        val resolvedValue = if (value) 1 else 0
        val sqlQuery = StringBuilder()
        prefix?.let { sqlQuery.append("'").append(it).append("'") }
        sqlQuery.append(resolvedValue)
        postfix?.let { sqlQuery.append("'").append(it).append("'") }
        sqlQuery.toString()
    }
    /**
     * With prefix "a" and postfix "b" this gives 'a' || ? || 'b', and selectionArgs holds "1" or
     * "0", so SQL's || joins the literals to the bound value.
     */
    override val selectionSql: String by lazy {
        val selection = StringBuilder()
        prefix?.let { selection.append("'").append(it).append("' || ") }
        selection.append("?")
        postfix?.let { selection.append(" || '").append(it).append("'") }
        return@lazy selection.toString()
    }
    override val selectionArgs: List<String> by lazy {
        listOf(if (value) 1.toString() else 0.toString())
    }

    override fun toString(): String {
        return sql
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (value) 1 else 0)
        dest.writeString(prefix)
        dest.writeString(postfix)
    }

    @Suppress("FdCreateCallback")
    companion object CREATOR : Parcelable.Creator<BooleanValue> {
        override fun createFromParcel(parcel: Parcel): BooleanValue {
            // Only an int of exactly 1 reads back as true, which matches the 1 or 0 that
            // writeToParcel writes.
            return BooleanValue(parcel.readInt().equals(1), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<BooleanValue?> {
            return arrayOfNulls(size)
        }
    }
}
