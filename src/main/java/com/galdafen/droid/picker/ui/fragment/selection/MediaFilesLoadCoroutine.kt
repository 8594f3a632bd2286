/*
 * Collects the current media selection on Dispatchers.IO, then swaps each file already downloaded
 * for its local copy. Each file's uri is looked up in the fragment's saved downloadedUriMap. A hit
 * becomes a DownloadedMediaFile that wraps the original file, and a miss keeps the file as it is,
 * so the result keeps the selection's order and count.
 */
package com.galdafen.droid.picker.ui.fragment.selection

import com.galdafen.droid.picker.provider.media.MediaFile
import com.galdafen.droid.picker.ui.data.media.DownloadedMediaFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.selection.collectSelectedMedia

internal class MediaFilesLoadCoroutine(
    private val mediaSelectionFragment: MediaSelectionFragment<*>,
) {
    suspend operator fun invoke(): List<MediaFile> {
        val selectionManager = mediaSelectionFragment.requireSelectionManager()
        val selectedFiles = withContext(Dispatchers.IO) { selectionManager.collectSelectedMedia() }
        // Replace files that were already downloaded with their local copies.
        return selectedFiles.map { file ->
            val downloadedFile = mediaSelectionFragment.getSavedInstance().downloadedUriMap[file.uri]
                ?: return@map file
            DownloadedMediaFile(
                uri = downloadedFile.outputUri,
                absoluteFile = downloadedFile.outputFile,
                mediaFile = file
            )
        }
    }
}
