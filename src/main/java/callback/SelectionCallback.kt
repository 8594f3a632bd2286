package callback

import com.galdafen.droid.picker.provider.media.MediaFile

/**
 * Told of every change of the media selection: a media file chosen or released under its selection key and adapter
 * position, and the new number of chosen files.
 */
interface SelectionCallback {
    fun onSelection(mediaFile: MediaFile, key: String, position: Int, selected: Boolean)

    /**
     * count is the total after the change, so 0 means nothing is chosen.
     */
    fun onCountChanged(count: Int)
}
