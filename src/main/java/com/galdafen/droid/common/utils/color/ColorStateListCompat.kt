/*
 * Holds a parcelable list of colors, each tied to a map of states to required on/off values, and
 * converts that list into a platform ColorStateList. Changes go through builders. buildUpon copies
 * the current entries into a builder, and copy applies a lambda to that builder and builds a new
 * instance, so the original object is not altered. Parcelling writes the entry count and then each
 * ColorState in order, and CREATOR reads them back in that same order.
 */
package com.galdafen.droid.common.utils.color

import android.content.res.ColorStateList
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import com.galdafen.droid.common.utils.color.state.State

/**
 * Class holding list of colors for all combinations of states.
 *
 * @see ColorStateList
 *
 * @param stateList list of color states
 */
@Keep
public class ColorStateListCompat private constructor(public val stateList: List<ColorState>) :
    Parcelable {

    public fun buildUpon(): ColorStateListBuilder {
        return ColorStateListBuilder().also {
            it.stateList.addAll(stateList)
        }
    }

    public fun copy(action: ColorStateListBuilder.() -> Unit = {}): ColorStateListCompat {
        val builder = buildUpon().also(action)
        // An empty state list is rejected here, so copy throws IllegalArgumentException when the
        // action removes every entry.
        require(builder.stateList.isNotEmpty()) { "Color states can not be empty" }
        return ColorStateListCompat(builder.stateList)
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other?.javaClass != ColorStateListCompat::class.java) {
            return false
        }
        other as ColorStateListCompat
        // Equality and hashCode both depend only on stateList, so two lists holding equal entries
        // in the same order are equal.
        if (stateList != other.stateList) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return stateList.hashCode()
    }

    public fun toColorStateList(): ColorStateList {
        // Builds parallel arrays in which colors[i] pairs with states[i], and each state set comes
        // from calling toAttr on every (state, flag) pair. ColorStateList picks the first entry
        // whose states match, so list order decides priority.
        val colors = stateList.map { it.color }.toIntArray()
        val states = stateList.map { it.states.map { (k, v) -> k.toAttr(v) }.toIntArray() }.toTypedArray()
        return ColorStateList(states, colors)
    }

    @Keep
    public class ColorState private constructor(
        @ColorInt public val color: Int,
        public val states: Map<State, Boolean>
    ) : Parcelable {
        public fun buildUpon(): ColorStateBuilder {
            return ColorStateBuilder(color).also {
                it.states.putAll(states)
            }
        }

        public fun copy(action: ColorStateBuilder.() -> Unit = {}): ColorState {
            val builder = buildUpon().also(action)
            // toMap snapshots the builder's states, so later edits to the builder don't reach the
            // new ColorState.
            return ColorState(builder.color, builder.states.toMap())
        }

        public override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other?.javaClass != ColorState::class.java) {
                return false
            }
            other as ColorState
            if (color != other.color) {
                return false
            }
            if (states != other.states) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            // Combines the fields as 31 * color + states.hashCode(). For example, color 2 with an
            // empty map gives 62.
            val result = color
            return 31 * result + states.hashCode()
        }

        override fun toString(): String {
            return "ColorState(color=$color, states=$states)"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(color)
            // Writes the entry count, then each state's name and its flag as 1 or 0.
            // createFromParcel reads them back in the same order.
            dest.writeInt(states.size)
            states.forEach {
                dest.writeString(it.key.name)
                dest.writeInt(it.value.let { v -> if (v) 1 else 0 })
            }
        }

        public companion object CREATOR : Parcelable.Creator<ColorState> {

            override fun createFromParcel(parcel: Parcel): ColorState {
                // The color is read first, matching writeToParcel. Each state is resolved from its
                // written name by State.valueOf, and any nonzero int counts as true.
                return ColorState(parcel.readInt(), mutableMapOf<State, Boolean>().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        put(
                            State.valueOf(parcel.readString()!!),
                            parcel.readInt().let { v -> v != 0 })
                    }
                })
            }

            override fun newArray(size: Int): Array<ColorState?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun toString(): String {
        return "ColorStateList(stateList=$stateList)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(stateList.size)
        stateList.forEach { it.writeToParcel(dest, flags) }
    }

    @Keep
    public companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<ColorStateListCompat> =
            object : Parcelable.Creator<ColorStateListCompat> {
                override fun createFromParcel(parcel: Parcel): ColorStateListCompat {
                    // Reads the count first, then that many ColorState entries in written order,
                    // so a count of zero yields an empty list.
                    return ColorStateListCompat(mutableListOf<ColorState>().apply {
                        val size = parcel.readInt()
                        repeat(size) {
                            add(ColorState.CREATOR.createFromParcel(parcel))
                        }
                    })
                }

                override fun newArray(size: Int): Array<ColorStateListCompat?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
