/*
 * Models one test image as a parcelable media file with a byte size, marked as an image through
 * ImageMediaFile. It builds its id the same way as the audio entry, from the collection id and
 * position or from the position alone, and passes its own accent color to the base class.
 * Thumbnail loading and cache keys are delegated to ThumbnailHelper with the requested size, and
 * the source is always reported as in memory.
 */
package com.galdafen.droid.picker.provider.vendor.test.data.image

import preview.ThumbnailHelper
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.util.Size
import androidx.annotation.Keep
import app.media4.ImageMediaFile
import app.dispatch.ServiceLocator
import com.galdafen.droid.picker.provider.media.MediaFile
import com.galdafen.droid.picker.provider.thumbnail.MediaThumbnail.SourceType
import model.MediaItem
import parcel.creators.KindedParcelCreator
import ids.integerToUuid
import java.util.UUID

@Keep
data class TestImage(
    override val title: String,
    override val section: String,
    override val position: Int,
    override val width: Int,
    override val height: Int,
    override val accentColor: Int,
    override val collectionId: UUID?,
    val size: Long
) : MediaFile(
    // Id is derived from the collection and position when a collection is set
    collectionId?.let { ServiceLocator.uuidFromString("${collectionId}_${position}") } ?: position.integerToUuid(),
    accentColor,
    Uri.EMPTY,
    "image/*",
    false
), MediaItem,
    ImageMediaFile,
    Parcelable {

    override fun describeContents(): Int = 0

    override fun getThumbnailCacheKey(size: Size?): String =
        ThumbnailHelper.thumbnailCacheKey(
            this,
            size
        )

    override fun getThumbnailSourceType(size: Size): SourceType = SourceType.MEMORY

    override suspend fun getThumbnailBitmap(context: Context?, size: Size?): Bitmap? =
        ThumbnailHelper.loadThumbnailBitmap(
            this,
            size
        )

    // Writes the eight constructor fields in declaration order, with the nullable collection id as
    // a serializable, and the creator must read them back in exactly this order.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(section)
        dest.writeInt(position)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeInt(accentColor)
        dest.writeSerializable(this.collectionId)
        dest.writeLong(size)
    }

    companion object CREATOR: Parcelable.Creator<TestImage> by KindedParcelCreator(10)
}
