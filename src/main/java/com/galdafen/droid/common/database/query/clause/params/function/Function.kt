/*
 * Renders an aggregate SQL call such as MIN or AVG over one column, with an optional AS alias, and
 * carries it across Parcels. sql is built once, on first use, from the immutable fields.
 */
package com.galdafen.droid.common.database.query.clause.params.function

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import element.SqlElement

@Keep
data class Function(val type: Type, val name: String, val alias: String? = null): SqlElement {

    @Keep
    enum class Type(val value: String) { // Supported functions
        MIN("MIN"),
        MAX("MAX"),
        COUNT("COUNT"),
        AVERAGE("AVG"),
        SUM("SUM");
        override fun toString(): String {
            return value
        }
    }

    /**
     * For example, Function(AVERAGE, " price ", "p") gives "AVG(price) AS p". The name is trimmed
     * but the alias is not, and a null or blank alias leaves off the AS part.
     */
    override val sql: String by lazy {
        val sql = StringBuilder()
        sql.append(type.value)
        sql.append("(").append(name.trim()).append(")")
        if (alias != null && alias.isBlank().not()){
            sql.append(" AS ")
            sql.append(alias)
        }
        return@lazy sql.toString()
    }

    override fun toString(): String {
        return sql
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This writes the constant name (AVERAGE), not the SQL word (AVG), because
        // createFromParcel resolves it with valueOf.
        dest.writeString(type.name)
        dest.writeString(name)
        dest.writeString(alias)
    }

    @Suppress("FdCreateCallback")
    companion object CREATOR : Parcelable.Creator<Function> {
        override fun createFromParcel(parcel: Parcel): Function {
            return Function(Type.valueOf(parcel.readString()!!),parcel.readString()!!, parcel.readString())
        }

        override fun newArray(size: Int): Array<Function?> {
            return arrayOfNulls(size)
        }
    }
}
