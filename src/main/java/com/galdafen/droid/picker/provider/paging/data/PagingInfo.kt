/*
 * Describes one page request as a 1-based page number and page size, plus optional extras. The
 * global start index of the page is derived lazily on first read. An instance travels through a
 * Parcel as two ints followed by a Bundle.
 */
package com.galdafen.droid.picker.provider.paging.data

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Contains information related to pagination.
 *
 * @param page The current page.
 * @param pageSize The size of each page.
 */
@Keep
data class PagingInfo(
    val page: Int = 1,
    val pageSize: Int = 10,
    val extras: Bundle? = null
) : Parcelable {

    /**
     * Global [windowStartIndex] of the current page
     */
    val windowStartIndex by lazy { computeWindowStartIndex() }

    /**
     * Applies to defaults and to parcelled copies, because CREATOR also goes through the
     * constructor.
     */
    init {
        require(page > 0 && pageSize > 0) {
            "Page and page size must be greater than 0"
        }
    }

    private fun computeWindowStartIndex(): Int {
        // An offset stored in extras takes priority over page math; e.g. page 3 with size 10 and
        // no offset gives (3-1)*10 = 20.
        val offset = extras?.takeIf { it.containsKey(EXTRA_OFFSET) }?.getInt(EXTRA_OFFSET) ?: ((page - 1) * pageSize)
        // A negative offset from extras is clamped to 0.
        return if (offset < 0) 0 else offset
    }

    /**
     * Reading windowStartIndex here forces its lazy computation.
     */
    override fun toString(): String =
        "PagingInfo(page=$page, pageSize=$pageSize, extras=$extras, windowStartIndex=$windowStartIndex)"

    override fun describeContents(): Int = 0

    /**
     * windowStartIndex is not written; the receiver recomputes it from page, size and extras.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(page)
        dest.writeInt(pageSize)
        dest.writeBundle(extras)
    }

    companion object {
        const val EXTRA_OFFSET = "extra_offset"

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<PagingInfo> = object : Parcelable.Creator<PagingInfo> {
            // Two ints, then a Bundle, as writeToParcel wrote them.
            override fun createFromParcel(parcel: Parcel): PagingInfo =
                PagingInfo(parcel.readInt(), parcel.readInt(), parcel.readBundle(PagingInfo::class.java.classLoader))

            override fun newArray(size: Int): Array<PagingInfo?> = arrayOfNulls(size)
        }
    }
}
