/*
 * Models a local media collection that carries JSON field names, can be parcelled and serves as
 * its own thumbnail source. Its id is derived from the collection type's id, and its count is the
 * size of the file id list. Thumbnails always come from the feature art URI on disk, cached per
 * size under a string key and per collection under a UUID.
 */
package com.galdafen.droid.picker.provider.vendor.local.data.collection

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.util.Size

import androidx.annotation.Keep

import com.galdafen.droid.picker.provider.media.MediaCollection
import com.galdafen.droid.picker.provider.thumbnail.MediaThumbnail
import com.galdafen.droid.picker.provider.vendor.local.data.collection.param.LocalCollectionType
import app.parcel.TypedParcelCreator
import accent.AccentColorProvider
import com.squareup.moshi.Json as FieldName
import thumbnail.ThumbnailSource
import util.uuid

import java.util.UUID

@Keep
data class LocalMediaCollection(
    @FieldName(name = "title") override val title: String,
    @FieldName(name = "collection_type") val collectionType: LocalCollectionType,
    @FieldName(name = "media_file_id_list") val mediaFileIdList: List<Long>,
    @FieldName(name = "feature_art_uri") val featureArtUri: Uri,
) : MediaCollection(
    id = "local_media:${collectionType.id}".uuid,
    accentColor = AccentColorProvider.default(),
    title = title,
    numberOfMediaFiles = mediaFileIdList.size,
), ThumbnailSource {
    /**
     * Built on first access and then reused; it changes with the file ids and their order but not
     * with the title or feature art URI.
     */
    override val cacheKey: UUID by lazy { buildCacheKey(this) }

    override fun getThumbnailUri(size: Size): Uri = featureArtUri

    /**
     * For a 96x64 size the key is the URI string followed by :96:64, so each size is cached apart.
     */
    override fun getThumbnailCacheKey(size: Size): String = listOf(
        featureArtUri.toString(), size.width.toString(), size.height.toString()
    ).joinToString(":")

    override fun getThumbnailSourceType(size: Size): MediaThumbnail.SourceType = MediaThumbnail.SourceType.DISK

    override fun describeContents(): Int = 0

    /**
     * The file ids follow their count so a reader knows how many longs to take, and the fields
     * must be read back in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeParcelable(collectionType, flags)
        dest.writeInt(mediaFileIdList.size)
        mediaFileIdList.forEach { mediaFileId -> dest.writeLong(mediaFileId) }
        dest.writeParcelable(featureArtUri, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalMediaCollection> = TypedParcelCreator(27)

        private fun buildCacheKey(collection: LocalMediaCollection): UUID {
            val keyString =
                "${collection.id}:${collection.collectionType}:${collection.mediaFileIdList.joinToString(separator = ":")}"

            return keyString.uuid
        }
    }
}
