/*
 * Holds an optional pair of open and close activity animations and carries it through a Parcel.
 * Each Transition stores enter and exit animation resources plus an optional background color. The
 * outer writeToParcel writes a presence flag before each nested transition, and CREATOR reads the
 * fields back in the same order, so the two must change together. buildUpon copies both
 * transitions into a builder for modification.
 */
package com.galdafen.droid.common.utils.animation.activity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.AnimRes
import androidx.annotation.ColorInt
import androidx.annotation.Keep

@Keep
data class ActivityTransition(
    val openTransition: Transition?,
    val closeTransition: Transition?
) : Parcelable {

    @Keep
    data class Transition(
        @AnimRes val enterAnim: Int,
        @AnimRes val exitAnim: Int,
        @ColorInt val backgroundColor: Int?
    ) : Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(enterAnim)
            dest.writeInt(exitAnim)
            // A nullable Int can't be written directly, so a 0/1 flag precedes the color. For
            // example, a null color writes three ints and a set color writes four.
            if (backgroundColor == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(backgroundColor)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Transition> {
            override fun createFromParcel(parcel: Parcel): Transition {
                val enterAnim = parcel.readInt()
                val exitAnim = parcel.readInt()
                // Reads the flag first, then reads the color only when the flag is 1, mirroring
                // the order of writeToParcel.
                val backColor = if (parcel.readInt() == 1) parcel.readInt() else null
                return Transition(enterAnim, exitAnim, backColor)
            }

            override fun newArray(size: Int): Array<Transition?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The returned builder starts with both transitions of this one.
     */
    fun buildUpon(): ActivityTransitionBuilder {
        val builder = ActivityTransitionBuilder()
        builder.openTransition = openTransition
        builder.closeTransition = closeTransition
        return builder
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nested transition is prefixed by a presence flag. For example, with open set and
        // close null this writes 1, then the open transition's ints, then 0.
        if (openTransition == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            openTransition.writeToParcel(dest, flags)
        }
        if (closeTransition == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            closeTransition.writeToParcel(dest, flags)
        }
    }

    @Keep
    companion object CREATOR : Parcelable.Creator<ActivityTransition> {
        override fun createFromParcel(parcel: Parcel): ActivityTransition {
            // Order matters here: the open transition's flag and fields must be consumed before
            // the close transition's flag is read.
            val openTransition =
                if (parcel.readInt() == 1) Transition.createFromParcel(parcel) else null
            val closeTransition =
                if (parcel.readInt() == 1) Transition.createFromParcel(parcel) else null
            return ActivityTransition(openTransition, closeTransition)
        }

        override fun newArray(size: Int): Array<ActivityTransition?> {
            return arrayOfNulls(size)
        }
    }

}
