/*
 * Models a file in the device's local media storage on the shared MediaFile base, deriving its id
 * from the URI's string form. Subclasses re-declare the metadata properties and name their
 * MediaStore collection through externalContentUri, while equals and hashCode here cover the same
 * fields.
 */
package com.galdafen.droid.picker.provider.vendor.local.data.file

import android.net.Uri
import androidx.annotation.Keep
import com.galdafen.droid.picker.provider.media.MediaFile
import util.uuid
import java.io.File
import java.util.Date

@Keep
abstract class LocalMediaFile(
    uri: Uri,
    accentColor: Int,
    mimeType: String,
    isSample: Boolean,
    @Transient
    open val title: String,
    @Transient
    open val size: Long,
    @Transient
    open val mediaStoreId: Long,
    @Transient
    open val absoluteFile: File,
    @Transient
    open val relativeFile: File,
    @Transient
    open val addedDate: Date,
    @Transient
    open val modifiedDate: Date,
) : MediaFile(
    id = uri.toString().uuid,
    accentColor = accentColor,
    uri = uri,
    mimeType = mimeType,
    isSample = isSample
) {
    abstract val externalContentUri: Uri

    /**
     * This requires the exact same runtime class, so two different subclasses with identical
     * fields never compare equal, and fields are read through their open getters, so subclass
     * overrides are what get compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false
        other as LocalMediaFile
        if (uri != other.uri) return false
        if (title != other.title) return false
        if (size != other.size) return false
        if (mimeType != other.mimeType) return false
        if (mediaStoreId != other.mediaStoreId) return false
        if (absoluteFile != other.absoluteFile) return false
        if (relativeFile != other.relativeFile) return false
        if (addedDate != other.addedDate) return false
        return modifiedDate == other.modifiedDate
    }

    /**
     * Hashes exactly the fields equals compares, so equal objects get equal hashes, and Int
     * overflow in the 31 multiplications simply wraps.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + uri.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + mimeType.hashCode()
        result = 31 * result + mediaStoreId.hashCode()
        result = 31 * result + absoluteFile.hashCode()
        result = 31 * result + relativeFile.hashCode()
        result = 31 * result + addedDate.hashCode()
        result = 31 * result + modifiedDate.hashCode()
        return result
    }
}
