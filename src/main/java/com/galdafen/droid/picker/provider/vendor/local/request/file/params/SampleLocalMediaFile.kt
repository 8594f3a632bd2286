package com.galdafen.droid.picker.provider.vendor.local.request.file.params

import android.net.Uri
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * A file that a request lists beside the MediaStore rows, such as one bundled with the app; the
 * loaders turn each into a local media file of its type.
 */
@Keep
sealed class SampleLocalMediaFile : Parcelable {
    /**
     * Every kind carries these four; the kinds differ only in the fields that follow.
     */
    abstract val uri: Uri
    abstract val title: String
    abstract val size: Long
    abstract val mimeType: String

    /**
     * Parcelize writes exactly the constructor properties, so a field added to the constructor is
     * parcelled too.
     */
    @Keep
    @Parcelize
    data class Image(
        override val uri: Uri,
        override val title: String,
        override val size: Long,
        override val mimeType: String,
        val description: String,
        val width: Int,
        val height: Int,
        val orientation: Int,
    ) : SampleLocalMediaFile()

    @Keep
    @Parcelize
    data class Video(
        override val uri: Uri,
        override val title: String,
        override val size: Long,
        override val mimeType: String,
        val description: String,
        val width: Int,
        val height: Int,
        val orientation: Int,
        val duration: Long,
    ) : SampleLocalMediaFile()

    @Keep
    @Parcelize
    data class Audio(
        override val uri: Uri,
        override val title: String,
        override val size: Long,
        override val mimeType: String,
        val duration: Long,
        val album: String?,
        val artist: String?,
        val composer: String?,
        val year: Int?,
    ) : SampleLocalMediaFile()
}
