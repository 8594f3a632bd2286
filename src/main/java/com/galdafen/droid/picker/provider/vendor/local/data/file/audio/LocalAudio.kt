/*
 * Describes one MediaStore audio item as a parcelable, Moshi-annotated data class with the shared
 * local-file metadata plus duration, album, artist, composer, year and kinds. It sets the base
 * accent color to AccentColorProvider.default() and acts as its own duration and thumbnail source,
 * pointing thumbnails at album art by album id.
 */
package com.galdafen.droid.picker.provider.vendor.local.data.file.audio

import com.squareup.moshi.Json
import accent.AccentColorProvider
import app.media4.DurationSource
import app.core3.SdkHelper
import app.util.MathUtils
import thumbnail.ThumbnailSource
import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import android.util.Size
import androidx.annotation.Keep
import com.galdafen.droid.picker.provider.thumbnail.MediaThumbnail
import com.galdafen.droid.picker.provider.vendor.local.data.file.LocalMediaFile
import kotlinx.parcelize.Parcelize
import java.io.File
import java.util.Date

/**
 * Being a data class, it gets equals and hashCode generated over its constructor properties, and
 * these replace the ones inherited from LocalMediaFile.
 */
@Keep
@Parcelize
data class LocalAudio(
    @Json(name = "media_store_id")
    override val mediaStoreId: Long,
    @Json(name = "uri")
    override val uri: Uri,
    @Json(name = "is_sample")
    override val isSample: Boolean,
    @Json(name = "title")
    override val title: String,
    @Json(name = "size")
    override val size: Long,
    @Json(name = "mime_type")
    override val mimeType: String,
    @Json(name = "absolute_file")
    override val absoluteFile: File,
    @Json(name = "relative_file")
    override val relativeFile: File,
    @Json(name = "added_date")
    override val addedDate: Date,
    @Json(name = "modified_date")
    override val modifiedDate: Date,

    // Audio specific
    @Json(name = "duration")
    val duration: Long,
    @Json(name = "album")
    val album: String?,
    @Json(name = "albumId")
    val albumId: Long?,
    @Json(name = "artist")
    val artist: String?,
    @Json(name = "artistId")
    val artistId: Long?,
    @Json(name = "composer")
    val composer: String?,
    @Json(name = "year")
    val year: Int?,
    @Json(name = "audio_type")
    val audioType: List<Type>
) : LocalMediaFile(
    uri = uri,
    accentColor = AccentColorProvider.default(),
    mimeType = mimeType,
    isSample = isSample,
    title = title,
    size = size,
    mediaStoreId = mediaStoreId,
    absoluteFile = absoluteFile,
    relativeFile = relativeFile,
    addedDate = addedDate,
    modifiedDate = modifiedDate
), ThumbnailSource, DurationSource {

    /**
     * audioType is a list, so one file can carry several of these kinds at once.
     */
    @Keep
    enum class Type {
        MUSIC,
        AUDIOBOOK,
        ALARM,
        NOTIFICATION,
        PODCAST,
        RECORDING,
        RINGTONE
    }

    companion object {
        /**
         * Parsed only once, on first access.
         */
        private val ARTWORK_URI: Uri by lazy { Uri.parse("content://media/external/audio/albumart") }
    }

    override val externalContentUri: Uri
        get() = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI

    /**
     * Returns duration unchanged, so it must already be stored in milliseconds.
     */
    override fun getDurationInMs(): Long = duration

    /**
     * Always DISK, whatever size is asked for.
     */
    override fun getThumbnailSourceType(size: Size): MediaThumbnail.SourceType {
        return MediaThumbnail.SourceType.DISK
    }

    override fun getThumbnailUri(size: Size?): Uri {
        return ContentUris.withAppendedId(ARTWORK_URI, albumId ?: 0L)
    }

    /**
     * Size is not part of the key, so every size shares one entry, while a change in modification
     * time or album id yields a new key.
     */
    override fun getThumbnailCacheKey(size: Size): String {
        // Parts are joined with ':'
        val key = SdkHelper(":")
        key.addToList(MathUtils.getClassName(key))
        key.addToList(id)
        key.addToList(modifiedDate.time)
        key.addToList(uri)
        key.addToList(albumId ?: 0L)
        return key.toString()
    }
}
