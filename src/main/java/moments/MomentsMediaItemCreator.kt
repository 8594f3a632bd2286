package moments

import android.os.Parcel
import android.os.Parcelable
import com.galdafen.droid.minovan.feature.moments.MomentsMediaItem
import com.galdafen.droid.picker.provider.vendor.local.data.file.image.LocalImage

/**
 * Reads back a MomentsMediaItem as its writeToParcel wrote it: the number of images, then each
 * image.
 */
class MomentsMediaItemCreator : Parcelable.Creator<MomentsMediaItem> {
    override fun createFromParcel(parcel: Parcel): MomentsMediaItem {
        // The count comes first, as written; the read order has to match writeToParcel.
        val count = parcel.readInt()
        val images = ArrayList<LocalImage>(count)
        repeat(count) {
            // LocalImage's class loader lets the parcel find the class. A null image throws here.
            images.add(parcel.readParcelable<LocalImage>(LocalImage::class.java.classLoader)!!)
        }
        return MomentsMediaItem(images)
    }

    override fun newArray(size: Int): Array<MomentsMediaItem?> = arrayOfNulls(size)
}
