/*
 * Holds the six settings of an androidx PagingConfig in a Parcelable form, so they can go through
 * a Parcel and later become a PagingConfig or a PagingConfigBuilder for further editing.
 * writeToParcel stores every field as an int in declaration order.
 */
package com.galdafen.droid.picker.ui.data.config.paging

import app.paging.PagingConfigBuilder
import app.parcel.TypedParcelCreator
import androidx.paging.PagingConfig
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PagingConfigCompat(
    val pageSize: Int,
    val prefetchDistance: Int,
    val enablePlaceholders: Boolean = true,
    val initialLoadSize: Int,
    val maxSize: Int,
    val jumpThreshold: Int
) : Parcelable {

    @Suppress("unused")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PagingConfigCompat> = TypedParcelCreator(20)
    }

    fun buildUpon() = PagingConfigBuilder().apply {
        pageSize = this@PagingConfigCompat.pageSize
        prefetchDistance = this@PagingConfigCompat.prefetchDistance
        enablePlaceholders = this@PagingConfigCompat.enablePlaceholders
        initialLoadSize = this@PagingConfigCompat.initialLoadSize
    }

    /**
     * Arguments go by position and follow PagingConfig's constructor order: page size, prefetch
     * distance, placeholders, initial load size, max size, jump threshold. All but one are Int, so
     * reordering the properties would still compile while swapping values.
     */
    @Suppress("UNUSED")
    fun toPagingConfig() = PagingConfig(
        pageSize,
        prefetchDistance,
        enablePlaceholders,
        initialLoadSize,
        maxSize,
        jumpThreshold
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(pageSize)
        dest.writeInt(prefetchDistance)
        // The boolean is stored as an int, 1 for true and 0 for false.
        dest.writeInt(if (enablePlaceholders) 1 else 0)
        dest.writeInt(initialLoadSize)
        dest.writeInt(maxSize)
        dest.writeInt(jumpThreshold)
    }
}
