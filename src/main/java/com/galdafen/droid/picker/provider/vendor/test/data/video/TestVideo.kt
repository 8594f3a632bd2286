package com.galdafen.droid.picker.provider.vendor.test.data.video

import ids.IdGenerator
import thumbnail.ThumbnailHelper
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.util.Size
import androidx.annotation.Keep
import app.dispatch.ServiceLocator
import app.media4.DurationHolder
import app.util2.AppUtils
import com.galdafen.droid.picker.provider.media.MediaFile
import com.galdafen.droid.picker.provider.thumbnail.MediaThumbnail.SourceType
import item.MediaItem
import parcel.creators.KindedParcelCreator
import java.util.UUID

/**
 * For collectionId c and position 4, the key is "c_4", so the same slot in the same collection
 * always yields the same id; without a collection, position alone is converted.
 */
@Keep
data class TestVideo(
    override val title: String,
    override val section: String,
    override val position: Int,
    override val width: Int,
    override val height: Int,
    override val accentColor: Int,
    override val collectionId: UUID?,
    val duration: Long,
    val size: Long,
) : MediaFile(
    // Stable id: derived from the collection and position when a collection is set
    collectionId?.let { ServiceLocator.uuidOf("${it}_$position") } ?: AppUtils.integerToUuid(position),
    IdGenerator.nextId(),
    Uri.EMPTY,
    "video/*",
    false,
), MediaItem, DurationHolder {

    // Exposes the constructor's duration value unchanged.
    override val durationInMs: Long by lazy { duration }

    override suspend fun getThumbnailBitmap(context: Context, size: Size): Bitmap? =
        ThumbnailHelper.createBitmap(this, size)

    override fun getThumbnailCacheKey(size: Size): String = ThumbnailHelper.cacheKey(this, size)

    // MEMORY fits getThumbnailBitmap drawing from this item's fields, since its Uri is empty.
    override fun getThumbnailSourceType(size: Size): SourceType = SourceType.MEMORY

    override fun describeContents(): Int = 0

    // No presence flags are written; the nullable collectionId goes through writeSerializable,
    // which also accepts null.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(section)
        dest.writeInt(position)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeInt(accentColor)
        dest.writeSerializable(collectionId)
        dest.writeLong(duration)
        dest.writeLong(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TestVideo> = KindedParcelCreator(11)
    }
}
