/*
 * Describes a paged query for topics, sorted by an order and optionally limited to a set of ids.
 * The values become query-map entries and follow the paging info when written to a Parcel.
 */
package com.galdafen.droid.picker.provider.vendor.unsplash.request.topic

import android.os.Parcel

import androidx.annotation.Keep

import app.parcel2.ParcelFactory
import app.provider.query.PagedQuery

import com.galdafen.droid.picker.provider.paging.data.PagingInfo
import com.galdafen.droid.picker.provider.vendor.unsplash.request.params.UnsplashTopicOrder

import builder.UnsplashTopicBuilder

import java.util.HashSet

@Keep
data class UnsplashTopicRequest(
    override val pagingInfo: PagingInfo,
    val ids: Set<String>,
    val order: UnsplashTopicOrder
) : PagedQuery(pagingInfo) {

    // Returns a fresh builder; the values of this request are not copied into it.
    fun buildUpon(): UnsplashTopicBuilder {
        val builder = UnsplashTopicBuilder()
        PagingInfo()
        HashSet<String>().addAll(ids)
        return builder
    }

    override fun MutableMap<String, String>.onBuildQueryMap() {
        // An empty set adds no ids key. Otherwise the ids are joined in the set's iteration order,
        // so {a, b} gives "a,b".
        if (ids.isNotEmpty()) {
            this["ids"] = ids.joinToString(",")
        }

        this["order_by"] = order.value
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        pagingInfo.writeToParcel(dest, flags)
        // Writes the count first so a reader knows how many id strings follow. A count of zero
        // writes no strings.
        dest.writeInt(ids.size)
        for (id in ids) {
            dest.writeString(id)
        }
        dest.writeString(order.name)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = ParcelFactory(7)
    }
}
