/*
 * Pairs a comparison operator with a boolean value as a ClauseParam and lets the pair travel in a
 * Parcel. writeToParcel stores the operator's name and then the value's own parcel data. CREATOR
 * reads them back in that order, rebuilding the operator by name and the value through
 * BooleanValue's creator.
 */
package com.galdafen.droid.common.database.query.clause.params.comparison

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import query.clause.ClauseParam

import com.galdafen.droid.common.database.query.clause.params.operator.Operator
import com.galdafen.droid.common.database.query.clause.params.value.BooleanValue

@Keep
data class BooleanComparison(
    override val operator: Operator,
    override val value: BooleanValue,
): ClauseParam(operator = operator, value = value) {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(operator.name)
        value.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BooleanComparison> = object : Parcelable.Creator<BooleanComparison> {
            override fun createFromParcel(parcel: Parcel): BooleanComparison {
                return BooleanComparison(
                    operator = Operator.valueOf(parcel.readString()!!),
                    value = BooleanValue.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<BooleanComparison?> = arrayOfNulls(size)
        }
    }
}
