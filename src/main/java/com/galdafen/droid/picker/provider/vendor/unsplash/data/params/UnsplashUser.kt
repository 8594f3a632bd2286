package com.galdafen.droid.picker.provider.vendor.unsplash.data.params

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * The photographer of a photo ("user" in the JSON response); every field may be null.
 */
@Keep
@Parcelize
data class UnsplashUser(
    @Json(name = "id") val userId: String?,
    @Json(name = "updated_at") val updatedAt: Date?,
    @Json(name = "username") val username: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "first_name") val firstName: String?,
    @Json(name = "last_name") val lastName: String?,
    @Json(name = "twitter_username") val twitterUsername: String?,
    @Json(name = "portfolio_url") val portfolioUrl: String?,
    @Json(name = "bio") val bio: String?,
    @Json(name = "location") val location: String?,
    @Json(name = "instagram_username") val instagramUsername: String?,
    @Json(name = "total_likes") val totalLikes: Int?,
    @Json(name = "total_photos") val totalPhotos: Int?,
    @Json(name = "total_collections") val totalCollections: Int?,
    @Json(name = "accepted_tos") val acceptedTos: Boolean?,
    @Json(name = "for_hire") val forHire: Boolean?,
    @Json(name = "links") val links: UnsplashLink?,
    @Json(name = "profile_image") val profileImage: UnsplashUrl?,
    @Json(name = "social") val social: UnsplashSocial?
) : Parcelable
