/*
 * Holds one on-device video as an immutable record, stored as JSON under the Moshi field names or
 * passed as a Parcel. It matches the image record field for field and adds duration, language and
 * tags, which also go at the end of the Parcel. It serves thumbnails from its own uri on disk and
 * reports its duration through DurationHolder.
 */
package com.galdafen.droid.picker.provider.vendor.local.data.file.video

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Size
import androidx.annotation.Keep
import accent.AccentColorProvider
import com.squareup.moshi.Json as FieldName
import app.media4.DurationHolder
import app.core3.SdkHelper
import app.util.MathUtils
import com.galdafen.droid.picker.provider.thumbnail.MediaThumbnail
import com.galdafen.droid.picker.provider.vendor.local.data.file.LocalMediaFile
import thumbnail.ThumbnailSource
import java.io.File
import java.util.Date

/**
 * The constructor properties drive the data class's equals, hashCode and copy, so two videos
 * differ if any of them differs, tags included. The accent colour is left out of these and always
 * comes from AccentColorProvider.default().
 */
@Keep
data class LocalVideo(
    @FieldName(name = "media_store_id") override val mediaStoreId: Long,
    @FieldName(name = "uri") override val uri: Uri,
    @FieldName(name = "is_sample") override val isSample: Boolean,
    @FieldName(name = "title") override val title: String,
    @FieldName(name = "size") override val size: Long,
    @FieldName(name = "mime_type") override val mimeType: String,
    @FieldName(name = "absolute_file") override val absoluteFile: File,
    @FieldName(name = "relative_file") override val relativeFile: File,
    @FieldName(name = "added_date") override val addedDate: Date,
    @FieldName(name = "modified_date") override val modifiedDate: Date,
    @FieldName(name = "description") val description: String,
    @FieldName(name = "width") val width: Int,
    @FieldName(name = "height") val height: Int,
    @FieldName(name = "orientation") val orientation: Int,
    @FieldName(name = "duration") val duration: Long,
    @FieldName(name = "language") val language: String,
    @FieldName(name = "tags") val tags: String,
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
    modifiedDate = modifiedDate,
), ThumbnailSource, DurationHolder {

    /**
     * Returns duration unchanged, with no unit conversion.
     */
    override fun getDurationInMs(): Long = duration

    /**
     * Points at the external video collection of MediaStore, independent of this item's own uri.
     */
    override val externalContentUri: Uri
        get() = MediaStore.Video.Media.EXTERNAL_CONTENT_URI

    override fun getThumbnailSourceType(size: Size): MediaThumbnail.SourceType =
        MediaThumbnail.SourceType.DISK

    /**
     * Any size, or null, yields the same item uri.
     */
    override fun getThumbnailUri(size: Size?): Uri = uri

    /**
     * Uses the same key scheme as images: a class name, id, modified time in milliseconds and uri.
     * Size has no part in it, so one cached thumbnail stands for all sizes. The key changes when
     * modifiedDate does.
     */
    override fun getThumbnailCacheKey(size: Size): String {
        val joiner = SdkHelper(":")
        joiner.addToList(MathUtils.getClassName(joiner))
        joiner.addToList(id)
        joiner.addToList(modifiedDate.time)
        joiner.addToList(getThumbnailUri(size))
        return joiner.toString()
    }


    override fun describeContents(): Int = 0

    /**
     * The three video fields follow the image fields at the end. CREATOR reads a Long and two
     * Strings at the same spot, so their order must match.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(mediaStoreId)
        dest.writeParcelable(uri, flags)
        dest.writeInt(if (isSample) 1 else 0)
        dest.writeString(title)
        dest.writeLong(size)
        dest.writeString(mimeType)
        dest.writeSerializable(absoluteFile)
        dest.writeSerializable(relativeFile)
        dest.writeSerializable(addedDate)
        dest.writeSerializable(modifiedDate)
        dest.writeString(description)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeInt(orientation)
        dest.writeLong(duration)
        dest.writeString(language)
        dest.writeString(tags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalVideo> = object : Parcelable.Creator<LocalVideo> {
            // The !! on strings throws only if a null was written, which the non-null String
            // properties rule out on the write side.
            override fun createFromParcel(parcel: Parcel): LocalVideo = LocalVideo(
                parcel.readLong(),
                parcel.readParcelable(Uri::class.java.classLoader)!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readSerializable() as File,
                parcel.readSerializable() as File,
                parcel.readSerializable() as Date,
                parcel.readSerializable() as Date,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<LocalVideo?> = arrayOfNulls(size)
        }
    }

}
