/*
 * Represents a media file backed by a local File. It takes id, accent color, mime type and sample
 * flag from the wrapped MediaFile but uses its own uri. As a thumbnail source it always points at
 * that uri and reports the disk source type. The Parcel layout is uri, file, then the wrapped
 * MediaFile.
 */
package com.galdafen.droid.picker.ui.data.media

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.util.Size
import androidx.annotation.Keep
import app.parcel.TypedParcelCreator
import com.galdafen.droid.picker.provider.media.MediaFile
import com.galdafen.droid.picker.provider.thumbnail.MediaThumbnail
import app.core3.SdkHelper
import app.util.MathUtils
import thumbnail.ThumbnailSource
import java.io.File

@Keep
data class DownloadedMediaFile(
    override val uri: Uri,
    val absoluteFile: File,
    val mediaFile: MediaFile
) : MediaFile(
    id = mediaFile.id,
    accentColor = mediaFile.accentColor,
    uri = uri,
    mimeType = mediaFile.mimeType,
    isSample = mediaFile.isSample
), ThumbnailSource {

    @Suppress("unused")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DownloadedMediaFile> = TypedParcelCreator(23)
    }

    /**
     * The key is built from three parts: a value from MathUtils.getClassName, the id and the
     * thumbnail uri. getThumbnailUri ignores the size, so every requested size yields the same key
     * for this file.
     */
    override fun getThumbnailCacheKey(size: Size): String {
        return SdkHelper(":").apply {
            addToList(MathUtils.getClassName(this))
            addToList(id)
            addToList(getThumbnailUri(size))
        }.toString()
    }

    override fun getThumbnailSourceType(size: Size) = MediaThumbnail.SourceType.DISK

    override fun getThumbnailUri(size: Size?) = uri

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(uri, flags)
        // File is Serializable, so it is written whole rather than as a path string.
        dest.writeSerializable(absoluteFile)
        dest.writeParcelable(mediaFile, flags)
    }
}
