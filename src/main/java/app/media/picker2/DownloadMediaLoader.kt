/*
 * Downloads a remote media file into the core's download directory and hands the local copy to
 * every core fragment. load() first waits for an optional earlier Job. It then checks free space,
 * shows the loading overlay and downloads to a new UUID-named file. A successful download is
 * recorded in core.downloadedUris, and after a minimum overlay time of 1500 ms each
 * MediaFragmentCore gets onMediaPicked with the tag and extras. A failure is logged and shown as a
 * toast; either way the overlay is faded out at the end.
 */
package app.media.picker2

import android.net.Uri
import android.os.Bundle
import app.media.base.AbstractMediaFile
import app.util.MathUtils
import com.galdafen.droid.common.extension.log.LogPriority
import com.galdafen.droid.common.network.data.Status
import com.galdafen.droid.picker.provider.media.MediaFile
import com.galdafen.droid.minovan.R
import com.galdafen.droid.picker.ui.data.media.DownloadedMediaFile
import com.galdafen.droid.picker.ui.fragment.MediaFragmentCore
import com.galdafen.droid.picker.ui.fragment.utils.download.DownloadedUri
import app.download.DownloadManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import logging.Logger
import app.background.ToastHelper

class DownloadMediaLoader(
    val source: Job?,
    val core: MediaFragmentCore,
    val file: MediaFile,
    val index: Int,
    val tag: String,
    val extras: Bundle?
) {
    /**
     * The start time is taken after this join, so waiting for the earlier job does not count
     * toward the minimum overlay time.
     */
    suspend fun load() {
        source?.let {
            it.join()
        }
        val empty = System.currentTimeMillis()
        val sessionDir = core.getDownloadDirectory()
        // With less than 104857600 bytes of usable space, load() returns before the overlay is
        // shown and clears isDownloading.
        if (sessionDir.usableSpace < 104857600L) {
            ToastHelper.showToast(core.getContext(), R.string.storage_no_space_left)
            core.isDownloading = false
            return
        }
        // A random UUID name keeps each download from overwriting an earlier one in the same
        // directory.
        val s = MathUtils.randomUUID()
        val file = sessionDir.resolve(s.toString())
        val fromFile = Uri.fromFile(file)
        core.requireBinding().loadingOverlay.animate().alpha(1.0f)
            .setListener(
                CaptureAnimatorListener(
                    core,
                    2
                )
            ).start()
        val status = DownloadManager.get(core.getContext()).download(this.file.uri, fromFile)
        val downloadedMediaFile = when (status) {
            is Status.Failed -> {
                // With a cause, the failure is logged as an error with the throwable; without one,
                // it is logged as a warning.
                status.cause?.let {
                    Logger.logError(
                        ("Media download failed from: ").plus(this.file.uri),
                        "bcl_file_picker",
                        it
                    )
                } ?: Logger.log(
                    LogPriority.WARNING,
                    "bcl_file_picker",
                    "Media download failed from: ".plus(this.file.uri),
                    null
                )
                ToastHelper.showToast(core.getContext(), R.string.toast_download_failed)
                null
            }

            is Status.Success -> {
                // The original URI maps to the local URI and File, so later code can find the
                // downloaded copy.
                core.downloadedUris[this.file.uri] = DownloadedUri(
                    this.file.uri,
                    fromFile,
                    file
                )
                DownloadedMediaFile(status.uri, file, this.file as AbstractMediaFile)
            }
        }
        // On failure there is no wait and no dispatch, but the fade-out below still runs.
        if (downloadedMediaFile != null) {
            val remaining =
                1500L - (System.currentTimeMillis() - empty).coerceIn(
                    0L,
                    1500L
                )
            if (remaining > 0L) {
                delay(remaining)
            }
            core.getCoreFragments().forEach {
                if (it is MediaFragmentCore) {
                    it.onMediaPicked(downloadedMediaFile, tag, extras)
                }
            }
        }
        core.requireBinding().loadingOverlay.animate().alpha(0.0f).setListener(
            CaptureAnimatorListener(
                core,
                3
            )
        ).start()
    }
}
