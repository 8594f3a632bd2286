/*
 * Models one test audio entry as a parcelable media file that carries a duration and a byte size,
 * and reports the duration through DurationSource. Its id comes from the collection id plus the
 * position, or from the position alone when no collection is set, so two entries at the same
 * position in one collection share an id. Both the thumbnail bitmap and the cache key go through
 * ThumbnailHelper with this object and the requested size, and the source is always reported as in
 * memory.
 */
package com.galdafen.droid.picker.provider.vendor.test.data.audio

import preview.ThumbnailHelper
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.util.Size
import androidx.annotation.Keep
import app.dispatch.ServiceLocator
import app.media4.DurationSource
import com.galdafen.droid.picker.provider.media.MediaFile
import com.galdafen.droid.picker.provider.thumbnail.MediaThumbnail.SourceType
import model.MediaItem
import color.AccentColors
import creator.IndexedParcelCreator
import ids.integerToUuid
import java.util.UUID

@Keep
data class TestAudio(
    override val title: String,
    override val section: String,
    override val position: Int,
    override val width: Int,
    override val height: Int,
    override val accentColor: Int,
    override val collectionId: UUID?,
    val duration: Long,
    val size: Long
) : MediaFile(
    // Id is derived from the collection and position when a collection is set
    collectionId?.let { ServiceLocator.uuidFromString("${collectionId}_${position}") } ?: position.integerToUuid(),
    AccentColors.next(),
    Uri.EMPTY,
    "audio/*",
    false
), MediaItem,
    DurationSource,
    Parcelable {

    // Computed on first access and then reused; it simply exposes the constructor's duration.
    override val durationInMs: Long by lazy { duration }

    override fun describeContents(): Int = 0

    override suspend fun getThumbnailBitmap(context: Context?, size: Size?): Bitmap? =
        ThumbnailHelper.loadThumbnailBitmap(
            this,
            size
        )

    override fun getThumbnailCacheKey(size: Size?): String =
        ThumbnailHelper.thumbnailCacheKey(
            this,
            size
        )

    override fun getThumbnailSourceType(size: Size): SourceType = SourceType.MEMORY

    // Writes all nine constructor fields in declaration order, and the creator must read them back
    // in this same order, so any reordering has to change both sides together.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(section)
        dest.writeInt(position)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeInt(accentColor)
        dest.writeSerializable(this.collectionId)
        dest.writeLong(duration)
        dest.writeLong(size)
    }

    companion object CREATOR: Parcelable.Creator<TestAudio> by IndexedParcelCreator(26)
}
