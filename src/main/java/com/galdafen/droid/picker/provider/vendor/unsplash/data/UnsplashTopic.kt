/*
 * Models a topic read from JSON by field name and presents it as a media collection, with its id
 * derived from topicId and a media count of zero when totalPhotos is absent. Thumbnail lookups are
 * passed to the cover photo. It writes itself to a Parcel field by field, and any reader must
 * consume the values in exactly the order writeToParcel writes them.
 */
package com.galdafen.droid.picker.provider.vendor.unsplash.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.util.Size
import androidx.annotation.Keep
import browse.BrowseProviders
import com.galdafen.droid.picker.provider.thumbnail.MediaThumbnail
import com.galdafen.droid.picker.provider.vendor.unsplash.data.params.UnsplashLink
import com.galdafen.droid.picker.provider.vendor.unsplash.data.params.UnsplashPreviewPhoto
import com.galdafen.droid.picker.provider.vendor.unsplash.data.params.UnsplashUser
import json.JsonName
import media.MediaKinds
import app.picker.model.BaseMediaCollection
import parcel.creators.KindedParcelCreator
import thumbnail.ThumbnailSource
import java.util.Date
import java.util.UUID

@Keep
data class UnsplashTopic(
    @JsonName(name = "id")
    val topicId: String,
    @JsonName(name = "slug")
    val slug: String,
    @JsonName(name = "title")
    override val title: String,
    @JsonName(name = "description")
    val description: String?,
    @JsonName(name = "published_at")
    val publishedAt: Date?,
    @JsonName(name = "updated_at")
    val updatedAt: Date?,
    @JsonName(name = "starts_at")
    val startsAt: Date?,
    @JsonName(name = "ends_at")
    val endsAt: Date?,
    @JsonName(name = "featured")
    val featured: Boolean?,
    @JsonName(name = "total_photos")
    val totalPhotos: Int?,
    @JsonName(name = "status")
    val status: String?,
    @JsonName(name = "links")
    val links: UnsplashLink?,
    @JsonName(name = "owners")
    val owners: List<UnsplashUser>?,
    @JsonName(name = "cover_photo")
    val coverPhoto: UnsplashPhoto?,
    @JsonName(name = "preview_photos")
    val previewPhotos: List<UnsplashPreviewPhoto>?
) : BaseMediaCollection(
    /* id = */ BrowseProviders.uuidOf(topicId),
    /* mediaKinds = */ MediaKinds.create(),
    /* title = */ title,
    /* mediaCount = */ totalPhotos ?: 0,
), ThumbnailSource {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnsplashTopic> = KindedParcelCreator(17)

        // Derived from id, last update and title so the key changes whenever the topic does
        private fun cacheKeyOf(topic: UnsplashTopic): UUID =
            BrowseProviders.uuidOf((topic.id + ":" + topic.updatedAt + ":" + topic.title))
    }

    /**
     * Built once on first access and then reused; because every input is a val, the stored key
     * stays valid. The key uses the base-class id, not topicId, and a null updatedAt becomes the
     * literal text null in the joined string.
     */
    override val cacheKey: UUID by lazy { cacheKeyOf(this) }

    /**
     * Without a cover photo this and getThumbnailUri return null, so a topic has no thumbnail of
     * its own.
     */
    override fun getThumbnailCacheKey(size: Size): String? = coverPhoto?.getThumbnailCacheKey(size)

    /**
     * A topic without a cover photo still reports NETWORK here, even though getThumbnailUri gives
     * null for it.
     */
    override fun getThumbnailSourceType(size: Size): MediaThumbnail.SourceType =
        coverPhoto?.getThumbnailSourceType(size) ?: MediaThumbnail.SourceType.NETWORK

    override fun getThumbnailUri(size: Size?): Uri? = coverPhoto?.getThumbnailUri(size)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(topicId)
        dest.writeString(slug)
        dest.writeString(title)
        // writeString accepts null, so description and status need no presence flag of their own.
        dest.writeString(description)
        // The Dates go through Java serialization, which also encodes null, so no flag is written
        // before them.
        dest.writeSerializable(publishedAt)
        dest.writeSerializable(updatedAt)
        dest.writeSerializable(startsAt)
        dest.writeSerializable(endsAt)
        // Each nullable non-string field starts with a presence int: featured = false writes 1
        // then 0, and null writes only 0.
        if (featured == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt((if (featured) 1 else 0))
        }
        if (totalPhotos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(totalPhotos)
        }
        dest.writeString(status)
        if (links == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            links.writeToParcel(dest, flags)
        }
        // A present list writes its size before its elements so the reader knows how many to read;
        // two owners give 1, 2, then each owner's own fields.
        if (owners == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val owners = this.owners
            dest.writeInt(owners.size)
            for (values in owners) {
                values.writeToParcel(dest, flags)
            }
        }
        if (coverPhoto == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            coverPhoto.writeToParcel(dest, flags)
        }
        // The preview list follows the same flag, size, then elements layout as owners.
        if (previewPhotos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(previewPhotos.size)
            for (value in previewPhotos) {
                value.writeToParcel(dest, flags)
            }
        }
    }
}
