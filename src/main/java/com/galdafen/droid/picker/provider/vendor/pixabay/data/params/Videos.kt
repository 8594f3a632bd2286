/*
 * Holds up to four renditions of one video (large, medium, small, tiny) and picks one to load.
 * getItem checks them from smallest to largest against a requested bound. aspectRatio reduces the
 * dimensions of the largest rendition that is present. Both classes write a 0/1 presence flag into
 * a Parcel before each nullable value, and their CREATOR objects must read the values back in
 * exactly the same order.
 */
package com.galdafen.droid.picker.provider.vendor.pixabay.data.params

import json.JsonName
import android.os.Parcel
import android.os.Parcelable
import android.util.Size
import androidx.annotation.Keep
import app.util.MathUtils
import sizes.compare

@Keep
data class Videos(
    @JsonName("large") val large: Item?,
    @JsonName("medium") val medium: Item?,
    @JsonName("small") val small: Item?,
    @JsonName("tiny") val tiny: Item?
): Parcelable {
    /**
     * One rendition. Every field may be null, so an all-null Item is valid, and newArray fills its
     * arrays with such Items.
     */
    @Keep
    data class Item(
        @JsonName("url") val url: String? = null,
        @JsonName("width") val width: Int? = null,
        @JsonName("height") val height: Int? = null,
        @JsonName("size") val size: Int? = null,
        @JsonName("thumbnail") val thumbnail: String? = null
    ): Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Layout: the url string; then for each of width, height and size a flag int (0 absent, 1
         * present), followed by the value when present; then thumbnail. For example, width 640
         * writes 1 then 640, while a null height writes only 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
            if (width == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(width)
            }
            if (height == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(height)
            }
            if (size == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(size)
            }
            dest.writeString(thumbnail)
        }

        companion object {
            @JvmField
            val CREATOR = object: Parcelable.Creator<Item> {
                override fun createFromParcel(source: Parcel): Item {
                    // Within each argument the flag readInt runs before the value readInt, so the
                    // argument order here must match the write order.
                    return Item(
                        url = source.readString(),
                        width = if (source.readInt() == 0) null else source.readInt(),
                        height = if (source.readInt() == 0) null else source.readInt(),
                        size = if (source.readInt() == 0) null else source.readInt(),
                        thumbnail = source.readString()
                    )
                }

                override fun newArray(size: Int): Array<out Item> {
                    return Array(size) { Item() }
                }
            }
        }
    }

    /**
     * Computed once, from the first non-null of large, medium, small and tiny; a missing item or
     * dimension gives 1x1. Dividing by the gcd turns 1920x1080 (gcd 120) into 16x9.
     */
    val aspectRatio: Size by lazy {
        val fallback = getFallbackItem() ?: return@lazy Size(1, 1)
        val width = fallback.width ?: return@lazy Size(1, 1)
        val height = fallback.height ?: return@lazy Size(1, 1)
        val gcd = MathUtils.gcd(width, height)
        return@lazy Size(width / gcd, height / gcd)
    }

    private fun getFallbackItem() = large ?: medium ?: small ?: tiny

    /**
     * A null bound skips selection. Otherwise tiny, small and medium are tried in that order, with
     * null dimensions taken as 0, and the first for which bound.compare returns zero or less wins.
     * If none passes, large is returned whenever present; only when large is null does the
     * fallback return a rendition that failed the check.
     */
    fun getItem(bound: Size?): Item? {
        if (bound == null) return getFallbackItem()

        tiny?.apply {
            val width = this.width ?: 0
            val height = this.height ?: 0
            if (bound.compare(Size(width, height)) <= 0) return this
        }
        small?.apply {
            val width = this.width ?: 0
            val height = this.height ?: 0
            if (bound.compare(Size(width, height)) <= 0) return this
        }
        medium?.apply {
            val width = this.width ?: 0
            val height = this.height ?: 0
            if (bound.compare(Size(width, height)) <= 0) return this
        }
        large?.apply {
            return this
        }
        return getFallbackItem()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes large, medium, small, then tiny, each behind a 0/1 flag, which createFromParcel reads
     * back in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (large == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            large.writeToParcel(dest, flags)
        }
        if (medium == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            medium.writeToParcel(dest, flags)
        }
        if (small == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            small.writeToParcel(dest, flags)
        }
        if (tiny == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            tiny.writeToParcel(dest, flags)
        }
    }


    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<Videos> {
            override fun createFromParcel(source: Parcel): Videos {
                return Videos(
                    large = if (source.readInt() == 0) null else Item.CREATOR.createFromParcel(source),
                    medium = if (source.readInt() == 0) null else Item.CREATOR.createFromParcel(source),
                    small = if (source.readInt() == 0) null else Item.CREATOR.createFromParcel(source),
                    tiny = if (source.readInt() == 0) null else Item.CREATOR.createFromParcel(source),
                )
            }

            override fun newArray(size: Int): Array<out Videos> {
                return Array(size) { Videos(null, null, null, null) }
            }
        }
    }
}
