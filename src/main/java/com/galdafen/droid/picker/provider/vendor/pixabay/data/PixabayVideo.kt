/*
 * Represents one Pixabay video hit as a media file, built from the API's JSON fields. Its
 * base-class media URI and its thumbnails both come from the nested videos entry. The title and
 * the duration in milliseconds are derived lazily from the raw fields. Thumbnails are
 * network-sourced, and their cache keys change with the URI chosen for each size. Parceling writes
 * the fields in a fixed order and marks each nullable number with a presence flag.
 */
package com.galdafen.droid.picker.provider.vendor.pixabay.data

import Id.Json
import app.media.base.AbstractMediaFile
import creator.ParcelableCreator
import app.util.MathUtils
import app.util2.AppUtils
import app.media4.DurationHolder
import joiner.EventStore
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.util.Size
import androidx.annotation.Keep
import com.galdafen.droid.picker.provider.thumbnail.MediaThumbnail
import com.galdafen.droid.picker.provider.vendor.pixabay.data.params.Videos
import thumbnail.ThumbnailSource
import text.formatTag
import ids.IdGenerator

@Keep
data class PixabayVideo(
    @Json(name = "id") val videoId: Int,
    @Json(name = "pageURL") val pageURL: String?,
    @Json(name = "type") val mediaFileType: String?,
    @Json(name = "tags") val tags: String?,
    @Json(name = "duration") val duration: Int?,
    @Json(name = "videos") val videos: Videos?,
    @Json(name = "views") val views: Int?,
    @Json(name = "downloads") val downloads: Int?,
    @Json(name = "likes") val likes: Int?,
    @Json(name = "comments") val comments: Int?,
    @Json(name = "user_id") val userId: Int?,
    @Json(name = "user") val user: String?,
    @Json(name = "userImageURL") val userImageURL: String?
) : AbstractMediaFile(
    AppUtils.integerToUuid(videoId),
    IdGenerator.nextId(),
    videos?.getItem(null)?.url?.let { Uri.parse(it) } ?: Uri.EMPTY,
    "video/*",
    false
), ThumbnailSource, DurationHolder {

    // Splits tags on commas, then trims and formats each piece with formatTag and joins the pieces
    // with spaces, so "sea, sunset" yields two formatted words. Null tags or a blank result give
    // "Unknown".
    val title: String by lazy {
        tags?.split(",")?.joinToString(" ", transform = ::cleanTag).let { if (it.isNullOrBlank()) null else it }
            ?: "Unknown"
    }
    // The API duration is in seconds, so 12 becomes 12000. A missing duration becomes 0.
    override val durationInMs: Long by lazy { duration?.times(1000)?.toLong() ?: 0L }

    override fun getThumbnailSourceType(size: Size): MediaThumbnail.SourceType = MediaThumbnail.SourceType.NETWORK
    // The thumbnail is chosen by size through getItem, while the constructor asks for
    // getItem(null) for the media URI. The result is null when there are no videos or the chosen
    // item has no thumbnail.
    override fun getThumbnailUri(size: Size?): Uri? = videos?.getItem(size)?.thumbnail?.let { Uri.parse(it) }
    // Joins its parts with ":" separators.
    override fun getThumbnailCacheKey(size: Size): String {
        return EventStore(":").apply {
            add(MathUtils.getClassName(this))
            add(id)
            // The URI is appended only when one exists, so sizes that resolve to different
            // thumbnails get distinct keys.
            getThumbnailUri(size)?.let { add(it) }
        }.toString()
    }

    // The write order is fixed, and CREATOR must read back in the same sequence. Strings go
    // straight to writeString, which accepts null.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(videoId)
        dest.writeString(pageURL)
        dest.writeString(mediaFileType)
        dest.writeString(tags)
        // Nullable values are preceded by a 0/1 presence flag
        if (duration == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(duration)
        }
        if (videos == null) dest.writeInt(0) else {
            dest.writeInt(1)
            videos.writeToParcel(dest, flags)
        }
        if (views == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(views)
        }
        if (downloads == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(downloads)
        }
        if (likes == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(likes)
        }
        if (comments == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(comments)
        }
        if (userId == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(userId)
        }
        dest.writeString(user)
        dest.writeString(userImageURL)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PixabayVideo> = ParcelableCreator(27)

        /**
         * Used only by title to normalise each comma-separated tag.
         */
        private fun cleanTag(s: String): CharSequence = s.trim().formatTag()
    }

}
