/*
 * Shows a loading overlay while a captured photo or video is turned into a MediaFile, then selects
 * it if asked and tells the core fragments about it. load() fades the overlay in, runs
 * MediaStoreUpdater on the IO dispatcher for sticker URIs, resolves the file through
 * resolveFile(), and pads the wait so the overlay stays up for at least 1500 ms. Only after that
 * does it change the selection state. For sticker URIs, resolution queries local media by id; for
 * any other URI, a missing id or a failed or empty query, it uses the CapturedMedia's own
 * getMediaFile(). The overlay is faded out last, after every core fragment has been notified.
 */
package app.media.picker2

import com.galdafen.droid.picker.provider.collector.result.MediaResult
import com.galdafen.droid.picker.provider.media.MediaFile
import com.galdafen.droid.picker.provider.media.params.MediaType
import com.galdafen.droid.picker.provider.vendor.local.data.file.image.LocalImage
import com.galdafen.droid.picker.provider.vendor.local.data.file.video.LocalVideo
import com.galdafen.droid.picker.ui.adapter.file.utils.selection.manager.data.SavedSelectedMedia
import com.galdafen.droid.picker.ui.fragment.MediaFragmentCore
import com.galdafen.droid.picker.ui.fragment.utils.capture.CapturedMedia
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import builder.LocalMediaFileRequestBuilder
import uris.StickerUriParser
import app.query.clause.WhereBuilder

/**
 * Both the core and the captured media are fixed at construction, and load() reads the core's
 * loadingOverlay through requireBinding() at its start and again at its end.
 */
class CaptureMediaLoader(
    val core: MediaFragmentCore,
    val capturedMedia: CapturedMedia,
) {
    suspend fun load() {
        // Despite its name, empty holds the start time, which later sets how long the overlay must
        // still stay up.
        val empty = System.currentTimeMillis()
        // The overlay fades in before any IO starts, so it covers the whole resolve and select
        // sequence.
        core.requireBinding().loadingOverlay.animate().alpha(1.0f)
            .setListener(
                CaptureAnimatorListener(
                    core,
                    0
                )
            ).start()
        // Only MediaStore URIs get this step, run on the IO dispatcher and finished before the
        // file is resolved.
        if (StickerUriParser.isStickerUri(capturedMedia.uri)) {
            // The MediaStoreUpdater instance is passed as the withContext block, so load()
            // suspends until it finishes on IO and only then resolves the file.
            @Suppress("UNCHECKED_CAST")
            withContext(Dispatchers.IO, MediaStoreUpdater(null, core, capturedMedia) as suspend CoroutineScope.() -> Any?)
        }
        // resolveFile() picks the image or the video path from the CapturedMedia subtype.
        val file = this.resolveFile()
        // Keeps the overlay visible for at least 1500 ms in total
        val remaining = 1500L - (System.currentTimeMillis() - empty).coerceIn(
            0L,
            1500L
        )
        // Example: if everything took 400 ms, the elapsed time is 400, remaining is 1100, and
        // load() waits 1100 ms. If it took 2000 ms, the elapsed time is clamped to 1500, remaining
        // is 0, and there is no delay.
        if (remaining > 0L) {
            delay(remaining)
        }
        // When select is false, selection is skipped entirely, but the fragments below are still
        // notified.
        if (capturedMedia.select) {
            val savedStateHolder = core.mediaSelectionManager
            // A selection manager with multi-selection goes through the saved snapshot; otherwise
            // the file is picked directly below.
            if (savedStateHolder != null && savedStateHolder.hasMultiSelection()) {
                val savedStateHolder2 = core.mediaSelectionManager
                if (savedStateHolder2 != null) {
                    if (savedStateHolder2.hasMultiSelection()) {
                        // The file id as a string is the key into the saved mediaMap.
                        val id = file.id.toString()
                        val mediaMap = savedStateHolder2.getSavedSelection().mediaMap
                        val empty = mediaMap.containsKey(id)
                        // If the id is already saved, the snapshot stays as it is and no listener
                        // is called, so a repeat capture is not counted twice.
                        if (!empty) {
                            // The new item is built with the session id, the file id and the
                            // current selected count.
                            val item = SavedSelectedMedia.Item(
                                savedStateHolder2.sessionId,
                                id,
                                savedStateHolder2.getSelectedCount(),
                                -1
                            )
                            item.putMediaFile(file, savedStateHolder2.mediaDir)
                            // The snapshot's map is copied, and the manager gets a new
                            // SavedSelectedMedia built from the copy.
                            val value = savedStateHolder2.getSavedSelection().mediaMap.toMutableMap()
                            val empty2 = value[id] == null
                            if (empty2) {
                                value[id] = item
                            }
                            savedStateHolder2.setSnapshot(
                                SavedSelectedMedia(
                                    mediaMap = value
                                )
                            )
                            // The count change and the onSelection callbacks fire only when this
                            // call actually inserted the entry.
                            if (empty2) {
                                savedStateHolder2.notifyCountChanged()
                                savedStateHolder2.listeners.forEach {
                                    it.onSelection(
                                        file,
                                        id,
                                        -1,
                                        true
                                    )
                                }
                            }
                        }
                    } else {
                        // In this branch listeners are told about the selection, but the saved
                        // snapshot is left unchanged.
                        savedStateHolder2.listeners.forEach {
                            val toString = file.id.toString()
                            it.onSelection(file, toString, -1, true)
                        }
                    }
                }
            } else {
                // Without multi-selection, the file is picked at once under the tag
                // _captured_with_camera_.
                core.pickMediaFile(
                    file,
                    -1,
                    "_captured_with_camera_",
                    null
                )
            }
        }
        // Only children that are MediaFragmentCore receive onMediaCaptured; any other fragments
        // are skipped.
        core.getCoreFragments().forEach {
            if (it is MediaFragmentCore) {
                it.onMediaCaptured(file, capturedMedia)
            }
        }
        // The fade-out starts only after selection and every notification are done.
        core.requireBinding().loadingOverlay.animate().alpha(0.0f)
            .setListener(
                CaptureAnimatorListener(
                    core,
                    1
                )
            ).start()
    }

    /**
     * The when covers both CapturedMedia subtypes, Image and Video.
     */
    private suspend fun resolveFile(): MediaFile {
        return when (capturedMedia) {
            is CapturedMedia.Image -> resolveImage(capturedMedia)
            is CapturedMedia.Video -> resolveVideo(capturedMedia)
        }
    }

    /**
     * The query runs only for sticker URIs that carry an id; any other URI returns the file that
     * getMediaFile() builds.
     */
    private suspend fun resolveImage(capturedMedia: CapturedMedia.Image): MediaFile {
        if (!StickerUriParser.isStickerUri(capturedMedia.uri)) {
            return capturedMedia.getMediaFile(core.context)
        }
        val uri = StickerUriParser.getStickerId(capturedMedia.uri) ?: return capturedMedia.getMediaFile(core.context)
        val imagePipeline = core.mediaThemeProvider.value
        val value = LocalMediaFileRequestBuilder(MediaType.IMAGE).apply {
            filter("_id", LikeFilterAction(uri, 0) as WhereBuilder.() -> Unit)
        }.build()
        // A Failure, or a Success with no rows, still yields a file through getMediaFile(), so
        // this function always returns a MediaFile.
        return when (val mediaResult = imagePipeline.decoder.collect(value)) {
            is MediaResult.Failure -> {
                capturedMedia.getMediaFile(core.context)
            }

            is MediaResult.Success -> {
                (mediaResult.mediaList.firstOrNull() as LocalImage?) ?: capturedMedia.getMediaFile(core.context)
            }
        }
    }

    /**
     * This mirrors resolveImage but queries VIDEO media through the encoder and passes 1 to
     * LikeFilterAction.
     */
    private suspend fun resolveVideo(capturedMedia: CapturedMedia.Video): MediaFile {
        if (!StickerUriParser.isStickerUri(capturedMedia.uri)) {
            return capturedMedia.getMediaFile(core.context)
        }
        val uri = StickerUriParser.getStickerId(capturedMedia.uri) ?: return capturedMedia.getMediaFile(core.context)
        val imagePipeline = core.mediaThemeProvider.value
        val value =
            LocalMediaFileRequestBuilder(MediaType.VIDEO).apply {
                filter("_id", LikeFilterAction(uri, 1) as WhereBuilder.() -> Unit)
            }.build()
        return when (val mediaResult = imagePipeline.encoder.collect(value)) {
            is MediaResult.Failure -> {
                capturedMedia.getMediaFile(core.context)
            }

            is MediaResult.Success -> {
                (mediaResult.mediaList.firstOrNull() as LocalVideo?) ?: capturedMedia.getMediaFile(core.context)
            }
        }
    }
}
