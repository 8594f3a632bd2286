/*
 * Waits for an optional earlier job, then loads the selected media files on the IO dispatcher. It
 * delivers the whole list to every listener registered with the fragment's selection manager, back
 * on the caller's context.
 */
package app.picker.selection

import android.os.Bundle
import com.galdafen.droid.picker.provider.media.MediaFile
import com.galdafen.droid.picker.ui.fragment.MediaFragmentCore
import com.galdafen.droid.picker.ui.fragment.selection.MediaFilesLoadCoroutine
import com.galdafen.droid.picker.ui.fragment.selection.MediaSelectionFragment
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaListDispatcher(
    private val source: Deferred<*>?,
    private val fragment: MediaSelectionFragment<*>,
    savedInstanceState: Bundle?) {
    suspend fun dispatch() {
        source?.await()
        val selectedFiles = withContext(Dispatchers.IO) {
            MediaFilesLoadCoroutine(fragment).invoke()
        }

        dispatchSelection(selectedFiles)
    }

    private fun dispatchSelection(mediaFileList: List<MediaFile>) {
        // Each listener is cast to MediaFragmentCore, so a listener of any other type throws here
        // and the remaining listeners receive nothing.
        for (listener in fragment.requireSelectionManager().listeners) {
            (listener as MediaFragmentCore).onMediaFilesPicked(mediaFileList)
        }
    }
}
