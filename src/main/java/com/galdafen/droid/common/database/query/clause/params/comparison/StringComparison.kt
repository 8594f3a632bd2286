/*
 * Pairs an Operator with a StringValue as a parcelable clause parameter, parcelled as the
 * operator's enum constant name followed directly by the value's own fields. writeToParcel and
 * CREATOR must keep this order.
 */
package com.galdafen.droid.common.database.query.clause.params.comparison

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.parcelableCreator
import com.galdafen.droid.common.database.query.clause.params.operator.Operator
import com.galdafen.droid.common.database.query.clause.params.value.StringValue
import query.clause.ClauseParam

@Keep
data class StringComparison(override val operator: Operator, override val value: StringValue) : ClauseParam(operator, value) {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(operator.name)
        value.writeToParcel(dest, flags)
    }
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<StringComparison> {
            override fun createFromParcel(parcel: Parcel): StringComparison = StringComparison(
                operator = Operator.valueOf(parcel.readString() ?: ""),
                value = parcelableCreator<StringValue>().createFromParcel(parcel)
            )
            override fun newArray(size: Int): Array<StringComparison?> = arrayOfNulls(size)
        }
    }
}
