/*
 * Holds an operator that takes no operand, passing a fresh EmptyValue to ClauseParam, and carries
 * it through a Parcel. Only the operator name is written, because the constructor always rebuilds
 * the value. CREATOR reads that single string and looks the operator up by name.
 */
package com.galdafen.droid.common.database.query.clause.params.comparison

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import query.clause.ClauseParam

import com.galdafen.droid.common.database.query.clause.params.operator.Operator
import com.galdafen.droid.common.database.query.clause.params.value.EmptyValue

@Keep
data class EmptyComparison(
    override val operator: Operator,
) : ClauseParam(
    operator = operator,
    value = EmptyValue(),
) {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(operator.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmptyComparison> = object : Parcelable.Creator<EmptyComparison> {
            override fun createFromParcel(parcel: Parcel): EmptyComparison {
                return EmptyComparison(operator = Operator.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<EmptyComparison?> = arrayOfNulls(size)
        }
    }
}
