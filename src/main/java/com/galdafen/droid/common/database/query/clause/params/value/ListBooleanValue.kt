/*
 * Binds a list of booleans as comma-separated 1/0 integers, either inline or as matching ?
 * placeholders plus string arguments. A given prefix or postfix replaces the default bracket
 * rather than adding to it.
 */
package com.galdafen.droid.common.database.query.clause.params.value

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.query.functions.SelectionClauseBase

@Keep
data class ListBooleanValue(override val value: List<Boolean>, override val prefix: String? = null, override val postfix: String? = null) : SelectionClauseBase(value, prefix, postfix) {

    override val sql: String by lazy {
        // For example, [true, false] gives (1, 0), and with prefix "[" it gives [1, 0). An empty
        // list gives ().
        value.joinToString(separator = ", ", prefix = prefix ?: "(", postfix = postfix ?: ")") { "${if (it) 1 else 0}" }
    }
    override val selectionSql: String by lazy {
        // There is one ? per element, in the same order as selectionArgs, so [true, false] gives
        // (?, ?) with the args "1" and "0".
        value.joinToString(separator = ", ", prefix = prefix ?: "(", postfix = postfix ?: ")") { "?" }
    }
    override val selectionArgs: List<String> by lazy {
        value.map { (if (it) 1 else 0).toString() }
    }

    override fun toString(): String {
        return sql
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Element count first, then each boolean as an int
        dest.writeInt(value.size)
        value.forEach { dest.writeInt(if (it) 1 else 0) }
        dest.writeString(prefix)
        dest.writeString(postfix)
    }

    @Suppress("FdCreateCallback")
    companion object CREATOR : Parcelable.Creator<ListBooleanValue> {
        override fun createFromParcel(parcel: Parcel): ListBooleanValue {
            val size = parcel.readInt()
            val value = ArrayList<Boolean>(size)
            // Any nonzero int reads back as true. The size read first fixes how many ints belong
            // to the list before prefix and postfix are read.
            repeat(size) { value.add(parcel.readInt() != 0) }
            return ListBooleanValue(value, parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ListBooleanValue?> {
            return arrayOfNulls(size)
        }
    }
}
