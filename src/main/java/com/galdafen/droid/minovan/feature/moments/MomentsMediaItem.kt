/*
 * A LocalMediaFile that groups a list of LocalImage items as one moment, passing fixed values to
 * the base constructor. Only the image list goes into a Parcel, and the companion CREATOR rebuilds
 * the item.
 */
package com.galdafen.droid.minovan.feature.moments

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import androidx.annotation.Keep
import com.galdafen.droid.picker.provider.vendor.local.data.file.LocalMediaFile
import com.galdafen.droid.picker.provider.vendor.local.data.file.image.LocalImage
import moments.MomentsMediaItemCreator
import parcel.ParcelWriter
import java.io.File
import java.util.Date

@Keep
data class MomentsMediaItem(val mediaFiles: List<LocalImage>): LocalMediaFile(Uri.EMPTY,
    -16777216, "image/*", false, "", 0L, 0L, File(""), File(""), Date(), Date()){


    /**
     * No base-class fields are written, so MomentsMediaItemCreator has to read back exactly this
     * sequence of images.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        val iterator = ParcelWriter.iterate(mediaFiles, out)
        while (iterator.hasNext()) {
            // Each element must really be Parcelable, otherwise the cast throws.
            out.writeParcelable(iterator.next() as Parcelable, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override val externalContentUri: Uri
        get() = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

    companion object{
        /**
         * JvmField makes CREATOR a static field, which Android's Parcelable lookup needs.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MomentsMediaItem> = MomentsMediaItemCreator()
    }

}
