/*
 * Loads the current selection in the background and adds it to the adapter in one batch. Then,
 * only while connectivity is reported, it passes each file's URI to the fragment for processing.
 * Nothing happens for an empty selection.
 */
package app.picker.selection

import androidx.lifecycle.LiveData
import app.download.DownloadManager
import app.media.internal.MediaAdapter
import com.galdafen.droid.picker.provider.media.MediaFile
import com.galdafen.droid.picker.ui.fragment.selection.MediaSelectionFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.selection.MediaSelectionManager
import media.selection.collectSelectedMedia

class MediaFilesLoader(
    private val viewModel: MediaSelectionManager, private val adapter: MediaAdapter,
    private val selectionState: DownloadManager, private val fragment: MediaSelectionFragment<*>,
) {
    suspend fun load() {
        val selectedMedia = withContext(Dispatchers.IO) { viewModel.collectSelectedMedia() }
        if (selectedMedia.isNotEmpty()) {
            adapter.addMediaFileEntries(selectedMedia.toList())
            // A LiveData that has no value yet reads as null, which fails this check just as false
            // does.
            if (selectionState.isInternetAvailable.value == true) {
                selectedMedia.forEach {
                    fragment.processSelectedUri(it.uri)
                }
            }
        }
    }
}
