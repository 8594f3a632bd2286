package com.galdafen.droid.picker.provider.vendor.local.data.file.audio

import Id.o_2
import accent.AccentColorProvider
import cache.CacheKeyBuilder
import app.media4.DurationSource
import keys.cacheKeyPrefix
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
 * The accent color is always the provider default and is not a constructor field, so it is neither
 * compared by the data class nor stored.
 */
@Keep
@Parcelize
data class LocalAudio(
    @o_2(name = "media_store_id")
    override val mediaStoreId: Long,
    @o_2(name = "uri")
    override val uri: Uri,
    @o_2(name = "is_sample")
    override val isSample: Boolean,
    @o_2(name = "title")
    override val title: String,
    @o_2(name = "size")
    override val size: Long,
    @o_2(name = "mime_type")
    override val mimeType: String,
    @o_2(name = "absolute_file")
    override val absoluteFile: File,
    @o_2(name = "relative_file")
    override val relativeFile: File,
    @o_2(name = "added_date")
    override val addedDate: Date,
    @o_2(name = "modified_date")
    override val modifiedDate: Date,

    // Audio specific
    @o_2(name = "duration")
    val duration: Long,
    @o_2(name = "album")
    val album: String?,
    @o_2(name = "albumId")
    val albumId: Long?,
    @o_2(name = "artist")
    val artist: String?,
    @o_2(name = "artistId")
    val artistId: Long?,
    @o_2(name = "composer")
    val composer: String?,
    @o_2(name = "year")
    val year: Int?,
    @o_2(name = "audio_type")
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
        private val ARTWORK_URI: Uri by lazy { Uri.parse("content://media/external/audio/albumart") }
    }

    override val externalContentUri: Uri
        get() = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI

    /**
     * The duration comes from the stored field, so it is never measured from the file.
     */
    override val durationInMs: Long by lazy { duration }

    /**
     * Audio thumbnails are always read from disk for any size, because the artwork comes from a
     * content uri and not from decoding the file.
     */
    override fun getThumbnailSourceType(size: Size): MediaThumbnail.SourceType {
        return MediaThumbnail.SourceType.DISK
    }

    /**
     * Artwork is looked up by album, not by track; a missing albumId falls back to 0, so all
     * tracks without an album share one artwork uri.
     */
    override fun getThumbnailUri(size: Size?): Uri {
        return ContentUris.withAppendedId(ARTWORK_URI, albumId ?: 0L)
    }

    /**
     * The key changes when the modified date, uri or album changes, so edited audio or new album
     * art yields a fresh cached thumbnail.
     */
    override fun getThumbnailCacheKey(size: Size): String {
        // Parts are joined with ':'
        val key = CacheKeyBuilder(":")
        key.append(cacheKeyPrefix(key))
        key.append(id)
        key.append(modifiedDate.time)
        key.append(uri)
        key.append(albumId ?: 0L)
        return key.toString()
    }
}
