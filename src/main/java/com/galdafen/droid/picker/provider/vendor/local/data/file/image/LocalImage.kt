/*
 * Holds one on-device image as an immutable record that can be stored as JSON under the Moshi
 * field names or passed between components as a Parcel. It forwards the shared media fields to
 * LocalMediaFile and adds description, dimensions and orientation. As a thumbnail source it sends
 * loading to its own uri on disk.
 */
package com.galdafen.droid.picker.provider.vendor.local.data.file.image

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Size
import androidx.annotation.Keep
import accent.AccentColorProvider
import com.squareup.moshi.Json as FieldName
import app.media4.ImageMediaFile
import app.core3.SdkHelper
import app.util.MathUtils
import com.galdafen.droid.picker.provider.thumbnail.MediaThumbnail
import com.galdafen.droid.picker.provider.vendor.local.data.file.LocalMediaFile
import thumbnail.ThumbnailSource
import java.io.File
import java.util.Date

/**
 * Every instance gets AccentColorProvider.default() as its accent colour, including one rebuilt
 * from a Parcel, because that value is neither a constructor property nor written to the Parcel.
 */
@Keep
data class LocalImage(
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
), ThumbnailSource, ImageMediaFile {

    override val externalContentUri: Uri
        get() = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

    /**
     * The size is ignored, so every image's thumbnail comes from disk.
     */
    override fun getThumbnailSourceType(size: Size): MediaThumbnail.SourceType =
        MediaThumbnail.SourceType.DISK

    override fun getThumbnailUri(size: Size?): Uri = uri

    /**
     * The key joins a class name, id, the modified time in milliseconds and the thumbnail uri. A
     * change to modifiedDate therefore changes the key, and an older cached thumbnail is not
     * reused. None of the parts depend on size, so all sizes share one key.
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
     * Writes fields in constructor order, and createFromParcel reads them back by position. A
     * field added or moved here must change there in the same place. The Boolean goes out as 1 or
     * 0, and files and dates use Java serialization.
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
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalImage> = object : Parcelable.Creator<LocalImage> {
            // A null uri or string in the Parcel fails at !! with NullPointerException. Any
            // nonzero int reads back as isSample true.
            override fun createFromParcel(parcel: Parcel): LocalImage = LocalImage(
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
            )

            override fun newArray(size: Int): Array<LocalImage?> = arrayOfNulls(size)
        }
    }

}
