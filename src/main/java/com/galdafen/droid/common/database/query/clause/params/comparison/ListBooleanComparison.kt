/*
 * Pairs an operator with a list of boolean values as a ClauseParam and makes the pair Parcelable.
 * The parcel holds the operator name followed by whatever ListBooleanValue writes for itself.
 * CREATOR must read in that same order: the name first, then the value through ListBooleanValue's
 * creator.
 */
package com.galdafen.droid.common.database.query.clause.params.comparison

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import query.clause.ClauseParam

import com.galdafen.droid.common.database.query.clause.params.operator.Operator
import com.galdafen.droid.common.database.query.clause.params.value.ListBooleanValue

@Keep
data class ListBooleanComparison(
    override val operator: Operator,
    override val value: ListBooleanValue,
) : ClauseParam(operator = operator, value = value) {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(operator.name)
        // This must stay after the operator name, since createFromParcel reads the name first.
        value.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListBooleanComparison> = object : Parcelable.Creator<ListBooleanComparison> {
            override fun createFromParcel(parcel: Parcel): ListBooleanComparison {
                return ListBooleanComparison(
                    operator = Operator.valueOf(parcel.readString()!!),
                    value = ListBooleanValue.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<ListBooleanComparison?> = arrayOfNulls(size)
        }
    }
}
