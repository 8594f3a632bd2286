/*
 * Pairs an Operator with a RawValue as a parcelable clause parameter. writeToParcel and CREATOR
 * must stay in step: the operator's enum constant name comes first, and the value's own fields
 * follow it directly.
 */
package com.galdafen.droid.common.database.query.clause.params.comparison

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.parcelableCreator
import com.galdafen.droid.common.database.query.clause.params.operator.Operator
import com.galdafen.droid.common.database.query.clause.params.value.RawValue
import query.clause.ClauseParam

@Keep
data class RawComparison(override val operator: Operator, override val value: RawValue) : ClauseParam(operator, value) {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(operator.name)
        // The value writes its fields inline with no class tag, so the reader must use RawValue's
        // creator directly at this same position.
        value.writeToParcel(dest, flags)
    }
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<RawComparison> {
            override fun createFromParcel(parcel: Parcel): RawComparison = RawComparison(
                operator = Operator.valueOf(parcel.readString() ?: ""),
                value = parcelableCreator<RawValue>().createFromParcel(parcel)
            )
            override fun newArray(size: Int): Array<RawComparison?> = arrayOfNulls(size)
        }
    }
}
