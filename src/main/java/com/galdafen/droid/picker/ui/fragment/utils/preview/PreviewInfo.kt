/*
 * Pairs a MediaFile with the on-screen geometry of its grid item and of the preview view, in a
 * Parcelable form that can be passed between components. PreviewInfo writes its Position first and
 * then the MediaFile, so whatever reads the parcel must consume the fields in that same order.
 */
package com.galdafen.droid.picker.ui.fragment.utils.preview

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import com.galdafen.droid.picker.provider.media.MediaFile

@androidx.annotation.Keep
data class PreviewInfo(val position: Position, val mediaFile: MediaFile) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Position is written field by field, not through writeParcelable, so no class name is
        // stored ahead of its fields in the parcel.
        position.writeToParcel(dest, flags)
        dest.writeParcelable(mediaFile, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PreviewInfo> = PreviewInfoCreator()
    }

    @androidx.annotation.Keep
    data class Position(
        val itemRect: Rect?,
        val itemCenterX: Float,
        val itemCenterY: Float,
        val previewViewRect: Rect,
        val previewViewCenterX: Float,
        val previewViewCenterY: Float
    ) : Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // itemRect may be null, and writeParcelable records a null marker in its place.
            dest.writeParcelable(itemRect, flags)
            dest.writeFloat(itemCenterX)
            dest.writeFloat(itemCenterY)
            dest.writeParcelable(previewViewRect, flags)
            dest.writeFloat(previewViewCenterX)
            dest.writeFloat(previewViewCenterY)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Position> = PreviewPositionCreator()
        }
    }
}
