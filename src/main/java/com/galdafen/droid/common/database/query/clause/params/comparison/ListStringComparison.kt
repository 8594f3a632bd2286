/*
 * Pairs an operator with a list of string values as a ClauseParam and makes the pair Parcelable.
 * writeToParcel stores the operator name and then the value's own data, and CREATOR reads them
 * back in that order.
 */
package com.galdafen.droid.common.database.query.clause.params.comparison

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import kotlinx.parcelize.parcelableCreator

import query.clause.ClauseParam

import com.galdafen.droid.common.database.query.clause.params.operator.Operator
import com.galdafen.droid.common.database.query.clause.params.value.ListStringValue

@Keep
data class ListStringComparison(
    override val operator: Operator,
    override val value: ListStringValue,
) : ClauseParam(operator = operator, value = value) {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(operator.name)
        value.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListStringComparison> = object : Parcelable.Creator<ListStringComparison> {
            override fun createFromParcel(parcel: Parcel): ListStringComparison {
                // parcelableCreator from kotlinx.parcelize looks up ListStringValue's CREATOR at
                // runtime, so that value type has to provide one. The operator is matched by the
                // name it was written under.
                return ListStringComparison(
                    operator = Operator.valueOf(parcel.readString()!!),
                    value = parcelableCreator<ListStringValue>().createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<ListStringComparison?> = arrayOfNulls(size)
        }
    }
}
