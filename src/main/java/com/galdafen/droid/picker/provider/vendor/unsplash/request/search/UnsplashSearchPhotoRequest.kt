package com.galdafen.droid.picker.provider.vendor.unsplash.request.search

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.galdafen.droid.picker.provider.paging.data.PagingInfo
import com.galdafen.droid.picker.provider.vendor.unsplash.request.params.UnsplashColor
import com.galdafen.droid.picker.provider.vendor.unsplash.request.params.UnsplashContentFilter
import com.galdafen.droid.picker.provider.vendor.unsplash.request.params.UnsplashOrientation
import com.galdafen.droid.picker.provider.vendor.unsplash.request.params.UnsplashSearchOrder
import app.provider.query.PagedQuery
import searchbuilder.UnsplashSearchPhotoRequestBuilder

/**
 * The [UnsplashSearchPhotoRequest] class represents a photo search query for Unsplash.
 * It extends the [PagedQuery] class and contains Unsplash-specific parameters like [query], [order],
 * [collectionIds], [contentFilter], [color], and [orientation].
 *
 * This request is used to configure search parameters for the Unsplash API, which allow fine-tuned
 * retrieval of photos based on search terms and optional filters.
 *
 * @param pagingInfo The pagination information for the query.
 * @param query The search term used to find photos.
 * @param order The order in which the results should be returned (relevant, latest).
 * @param collectionIds A set of IDs for collections to include in the search.
 * @param contentFilter An optional filter for content safety (low, high).
 * @param color An optional color to filter the search results by.
 * @param orientation An optional orientation (landscape, portrait, squarish) to filter the search.
 */
@Keep
data class UnsplashSearchPhotoRequest(
    override val pagingInfo: PagingInfo,
    val query: String,
    val order: UnsplashSearchOrder,
    val collectionIds: Set<String>,
    val contentFilter: UnsplashContentFilter?,
    val color: UnsplashColor?,
    val orientation: UnsplashOrientation?,
) : PagedQuery(pagingInfo) {

    /**
     * Creates a builder for the current search request object, allowing for further customization.
     *
     * @return A builder for [UnsplashSearchPhotoRequest].
     */
    fun buildUpon(): UnsplashSearchPhotoRequestBuilder {
        return UnsplashSearchPhotoRequestBuilder()
            .pagingInfo(pagingInfo)
            .query(query)
            .order(order)
            .addCollections(collectionIds)
            .contentFilter(contentFilter)
            .color(color)
            .orientation(orientation)
    }

    /**
     * Constructs the query map for the API call, including parameters like the search term,
     * order, collections, content filter, color, and orientation.
     *
     * @receiver The map to which query parameters will be added.
     */
    override fun MutableMap<String, String>.onBuildQueryMap() {
        // The query and order are always sent, while the filters are added only when set, so
        // absent options are left out of the map rather than sent empty.
        this[QUERY] = query
        this[ORDER_BY] = order.value
        if (collectionIds.isNotEmpty()) {
            // IDs are joined with a comma, so {"a","b"} is sent as "a,b"; set order
            // decides the order in the value.
            this[COLLECTIONS] = collectionIds.joinToString(",")
        }
        if (contentFilter != null) {
            this[CONTENT_FILTER] = contentFilter.value
        }
        if (color != null) {
            this[COLOR] = color.value
        }
        if (orientation != null) {
            this[ORIENTATION] = orientation.value
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the search request to a parcel for serialization.
     *
     * @param dest The parcel to write the data to.
     * @param flags Additional flags for the parcelable object.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order of writes here must match the order of reads in CREATOR exactly; adding,
        // removing or reordering a field on one side only shifts every later read.
        pagingInfo.writeToParcel(dest, flags) // Write the paging info
        dest.writeString(query) // Write the search query
        // The enum name, not its query value, is written because the reader restores it with
        // valueOf, which matches on name; renaming a constant breaks parcels written before the
        // rename.
        dest.writeString(order.name) // Write the order name
        // Write the list of collection IDs
        dest.writeInt(collectionIds.size)
        collectionIds.forEach {
            dest.writeString(it)
        }
        // Write the optional content filter, color, and orientation if present
        if (contentFilter == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(contentFilter.name)
        }
        if (color == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(color.name)
        }
        if (orientation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(orientation.name)
        }

    }

    companion object {
        /**
         * The CREATOR object used for parcel serialization/deserialization.
         * This allows instances of [UnsplashSearchPhotoRequest] to be passed between components via [Intent].
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UnsplashSearchPhotoRequest> =
            object : Parcelable.Creator<UnsplashSearchPhotoRequest> {
                override fun createFromParcel(parcel: Parcel): UnsplashSearchPhotoRequest {
                    val pagingInfo: PagingInfo = PagingInfo.CREATOR.createFromParcel(parcel)
                    val query: String = parcel.readString()!!
                    val order = UnsplashSearchOrder.valueOf(parcel.readString()!!)
                    val collectionIds: Set<String> = buildSet {
                        // The count written before the IDs decides how many strings are read, so a
                        // set with no IDs reads back as an empty set, not null.
                        repeat(parcel.readInt()) {
                            add(parcel.readString()!!)
                        }
                    }
                    // Read the optional content filter, color, and orientation if they were written to the parcel
                    val contentFilter = if (parcel.readInt() == 1) {
                        UnsplashContentFilter.valueOf(parcel.readString()!!)
                    } else {
                        null
                    }
                    val color = if (parcel.readInt() == 1) {
                        UnsplashColor.valueOf(parcel.readString()!!)
                    } else {
                        null
                    }
                    val orientation = if (parcel.readInt() == 1) {
                        UnsplashOrientation.valueOf(parcel.readString()!!)
                    } else {
                        null
                    }
                    return UnsplashSearchPhotoRequest(
                        pagingInfo, query, order, collectionIds, contentFilter,
                        color, orientation
                    )
                }

                override fun newArray(size: Int): Array<UnsplashSearchPhotoRequest?> {
                    return arrayOfNulls(size)
                }
            }

        private const val QUERY = "query"
        private const val ORDER_BY = "order_by"
        private const val COLLECTIONS = "collections"
        private const val CONTENT_FILTER = "content_filter"
        private const val COLOR = "color"
        private const val ORIENTATION = "orientation"
    }

}
