package com.galdafen.droid.picker.provider.vendor.unsplash.request.photo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.galdafen.droid.picker.provider.paging.data.PagingInfo
import com.galdafen.droid.picker.provider.vendor.unsplash.request.params.UnsplashPhotoOrder
import photobuilder.UnsplashPhotoRequestBuilder
import app.provider.query.PagedQuery

/**
 * The [UnsplashPhotoRequest] class represents a request for fetching photos from Unsplash's API.
 * It extends the [PagedQuery] class, adding Unsplash-specific parameters like [pagingInfo] and [order].
 *
 * This class builds the query map for the request and supports parceling.
 *
 * @param pagingInfo The pagination information for the query.
 * @param order The order in which the photos should be returned (latest, oldest, popular).
 */
@Keep
data class UnsplashPhotoRequest(override val pagingInfo: PagingInfo, val order: UnsplashPhotoOrder) :
    PagedQuery(pagingInfo) {

    /**
     * Creates a builder for the current request object, allowing for further customization.
     *
     * @return A builder for [UnsplashPhotoRequest].
     */
    fun buildUpon(): UnsplashPhotoRequestBuilder {
        // The builder is seeded with every field of this request, so building it unchanged gives
        // an equal request.
        return UnsplashPhotoRequestBuilder()
            .pagingInfo(pagingInfo)
            .order(order)
    }

    /**
     * Constructs the query map for the API call, including parameters like the photo order.
     *
     * @receiver The map to which query parameters will be added.
     */
    override fun MutableMap<String, String>.onBuildQueryMap() {
        // Add the order specific to this request
        this[ORDER_BY] = order.value
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the photo request to a parcel for serialization.
     *
     * @param dest The parcel to write the data to.
     * @param flags Additional flags for the parcelable object.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        pagingInfo.writeToParcel(dest, flags)
        // The name must stay readable by UnsplashPhotoOrder.valueOf in CREATOR, which throws for
        // an unknown name.
        dest.writeString(order.name)
    }

    companion object {

        /**
         * The CREATOR object used for parcel serialization/deserialization.
         * This allows instances of [UnsplashPhotoRequest] to be passed between components via [Intent].
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UnsplashPhotoRequest> = object : Parcelable.Creator<UnsplashPhotoRequest> {
            override fun createFromParcel(parcel: Parcel): UnsplashPhotoRequest {
                // The paging info is read first because writeToParcel writes it before the order.
                val pagingInfo: PagingInfo = PagingInfo.CREATOR.createFromParcel(parcel)
                // The !! and valueOf make a missing or unknown order fail here instead of
                // producing a request without one.
                val order = UnsplashPhotoOrder.valueOf(parcel.readString()!!)
                return UnsplashPhotoRequest(pagingInfo, order)
            }

            override fun newArray(size: Int): Array<UnsplashPhotoRequest?> {
                return arrayOfNulls(size)
            }
        }

        // Key for the ordering parameter in the query
        private const val ORDER_BY = "order_by"
    }
}
