/*
 * Abstract single media item that adds a uri, MIME type and sample flag to Media. Two files are
 * equal only when the base fields match and then all three file fields match. hashCode mixes the
 * same fields, keeping equal files in the same hash bucket.
 */
package com.galdafen.droid.picker.provider.media

import android.net.Uri
import androidx.annotation.Keep
import java.util.UUID
import kotlin.jvm.Transient

@Keep
abstract class MediaFile(
    id: UUID,
    accentColor: Int,
    @Transient open val uri: Uri,
    @Transient open val mimeType: String,
    @Transient open val isSample: Boolean
) : Media(id, accentColor) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaFile) return false
        // Id and color checks are delegated to Media before the file fields are compared.
        if (!super.equals(other)) return false
        if (uri != other.uri) return false
        if (mimeType != other.mimeType) return false
        if (isSample != other.isSample) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + uri.hashCode()
        result = 31 * result + mimeType.hashCode()
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        result = 31 * result + isSample.hashCode()
        return result
    }
}
