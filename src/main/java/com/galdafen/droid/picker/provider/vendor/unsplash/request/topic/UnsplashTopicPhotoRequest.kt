/*
 * Describes a paged query for one topic's photos. The topic id or slug, the sort order and the
 * optional orientation become query-map entries. The same values follow the paging info when
 * written to a Parcel.
 */
package com.galdafen.droid.picker.provider.vendor.unsplash.request.topic

import android.os.Parcel

import androidx.annotation.Keep

import app.parcel2.ParcelFactory
import app.provider.query.PagedQuery

import com.galdafen.droid.picker.provider.paging.data.PagingInfo
import com.galdafen.droid.picker.provider.vendor.unsplash.request.params.UnsplashOrientation
import com.galdafen.droid.picker.provider.vendor.unsplash.request.params.UnsplashPhotoOrder

import builder.UnsplashTopicPhotoBuilder

@Keep
data class UnsplashTopicPhotoRequest(
    override val pagingInfo: PagingInfo,
    val idOrSlug: String,
    val order: UnsplashPhotoOrder,
    val orientation: UnsplashOrientation?
) : PagedQuery(pagingInfo) {

    // Returns a fresh builder; the values of this request are not copied into it.
    fun buildUpon(): UnsplashTopicPhotoBuilder {
        val builder = UnsplashTopicPhotoBuilder()
        PagingInfo()
        return builder
    }

    /**
     * Writes id_or_slug and order_by every time, but writes orientation only when it is non-null,
     * so the key is then left out rather than left empty.
     */
    override fun MutableMap<String, String>.onBuildQueryMap() {
        this["id_or_slug"] = idOrSlug
        this["order_by"] = order.value

        orientation?.let {
            this["orientation"] = it.value
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        pagingInfo.writeToParcel(dest, flags)
        dest.writeString(idOrSlug)
        // Writes the enum constant's name, not its query value, so a reader must restore the order
        // by name.
        dest.writeString(order.name)
        // An int flag comes before the orientation: 0 means null with nothing after it, 1 means a
        // name string follows.
        if (orientation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(orientation.name)
        }
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = ParcelFactory(6)
    }
}
