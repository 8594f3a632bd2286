package com.galdafen.droid.picker.provider.vendor.unsplash.data.params

import android.net.Uri
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * The image URLs of the JSON response: a photo's "urls" (raw to thumb) or a user's "profile_image" (small to large);
 * any of them may be null.
 */
@Keep
@Parcelize
data class UnsplashUrl(
    @Json(name = "raw") val raw: String?,
    @Json(name = "full") val full: String?,
    @Json(name = "regular") val regular: String?,
    @Json(name = "small") val small: String?,
    @Json(name = "thumb") val thumb: String?,
    @Json(name = "small_s3") val smallS3: String?,
    @Json(name = "medium") val medium: String?,
    @Json(name = "large") val large: String?
) : Parcelable {
    /** The regular image, else the largest one given; empty when there is none. */
    @IgnoredOnParcel
    val uri: Uri by lazy { resolveUri(this) }

    companion object {
        /**
         * Preference goes regular, full, raw, then large to thumb; smallS3 is never picked. With
         * only small and thumb set, small is chosen.
         */
        private fun resolveUri(url: UnsplashUrl): Uri =
            listOfNotNull(url.regular, url.full, url.raw, url.large, url.medium, url.small, url.thumb)
                .firstOrNull()?.let(Uri::parse) ?: Uri.EMPTY
    }
}
