package callback

import com.galdafen.droid.picker.provider.media.MediaCollection

/**
 * Told when an album of the album list is chosen; [updateIfSame] asks for a reload even when the
 * album was already the chosen one.
 */
interface MediaCollectionSelectionListener {
    /**
     * position is where the chosen album sits in the album list.
     */
    fun onCollectionSelected(collection: MediaCollection, position: Int, updateIfSame: Boolean)
}
