/*
 * Base fragment for a media selection sheet: it shows the host's selected media through a
 * MediaAdapter and downloads selected http(s) uris into the host's download directory.
 * onBindingCreated builds the adapter, starts MediaFilesLoader in the view lifecycle scope and
 * registers this fragment as a holder observer, and onDestroyBinding undoes that setup. Each
 * finished download is merged into a SelectionSavedState kept in the host's SavedStateHandle,
 * which getSavedInstance reads back for MediaFilesLoadCoroutine. downloadingUris and
 * selectionEmptyState track in-flight downloads so the UI can show progress.
 */
package com.galdafen.droid.picker.ui.fragment.selection

import livedata.observeWith
import app.media.internal.MediaAdapter
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.viewbinding.ViewBinding
import app.animation.ViewBindingFragment
import logging.failWithLog
import com.galdafen.droid.common.network.data.Status
import com.galdafen.droid.minovan.R
import com.galdafen.droid.picker.provider.media.MediaFile
import com.galdafen.droid.picker.ui.data.theme.MediaTheme
import com.galdafen.droid.picker.ui.fragment.MediaFragmentCore
import com.galdafen.droid.picker.ui.fragment.utils.download.DownloadedUri
import app.download.DownloadManager
import picker.ui.drag.SelectionTouchCallback
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import callbacks.ItemListener
import logging.throwWithLog
import media.selection.MediaSelectionManager
import app.picker.selection.MediaFilesLoader
import app.picker.selection.MediaSelectionUpdate
import download.result.Downloading
import download.result.Failed
import download.result.Success
import download.result.Unknown
import app.background.ToastHelper
import app.util.MathUtils

abstract class MediaSelectionFragment<VB : ViewBinding> :
    ViewBindingFragment<VB>(), ItemListener {

    /**
     * The adapter of the current view binding, set in onBindingCreated and nulled in
     * onDestroyBinding; callers use ?. so updates arriving after the view is gone do nothing.
     */
    @JvmField
    var selectionManager: MediaAdapter? = null
    /**
     * Holds the most recently launched download, which the next download joins before it starts,
     * so downloads run in launch order.
     */
    var downloadJob: Job? = null
    private var downloadDeferred: Job? = null
    /**
     * Uris whose download has started but not yet ended; being a set, a uri that is added twice is
     * tracked once.
     */
    val downloadingUris: LinkedHashSet<Uri> by lazy { LinkedHashSet<Uri>() }
    /**
     * Exposed read-only but written through a cast to MutableLiveData; it is true while
     * downloadingUris is non-empty.
     */
    val selectionEmptyState: LiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    abstract fun setupSelection(mediaBinding: VB, adapter: MediaAdapter)
    open fun onSelectionManagerDetached(adapter: MediaAdapter) = Unit
    open fun onSelectionLimitChanged(maxSelection: Int) = Unit
    open fun onSelectionCountChanged(count: Int) = Unit

    /**
     * The detach hook runs before the field is nulled so subclasses still receive the adapter.
     */
    override fun onDestroyBinding(binding: VB) {
        downloadDeferred?.cancel()
        downloadDeferred = null
        downloadingUris.clear()
        selectionManager?.let(::onSelectionManagerDetached)
        selectionManager?.getHolderTracker()?.observers?.value?.remove(this)
        selectionManager = null
    }

    override fun onBindingCreated(binding: VB, savedInstanceState: Bundle?) {
        // This is the host's MediaSelectionManager, not the adapter that the selectionManager
        // field holds.
        val selectionManager = requireSelectionManager()
        val adapter = MediaAdapter()
        this.selectionManager = adapter
        val config = findMediaFragment()?.selectionConfig
            ?: throwWithLog(IllegalArgumentException("Invalid selection config found!"), "bcl_file_picker")
        adapter.selectionConfig = config
        adapter.theme = mediaTheme
        val downloader = DownloadManager.get(requireContext())
        // Drops uris left over from a previous binding before loading starts again.
        downloadingUris.clear()
        viewLifecycleOwner.lifecycleScope.launch {
            MediaFilesLoader(selectionManager, adapter, downloader, this@MediaSelectionFragment).load()
        }
        adapter.getHolderTracker().observers.value.add(this)
        adapter.touchHelper = ItemTouchHelper(SelectionTouchCallback(adapter, this))
        setupSelection(binding, adapter)
        downloader.downloadStates.observeWith(viewLifecycleOwner) {
            when (it) {
                else -> Unit
            }
        }
    }

    val mediaTheme: MediaTheme
        get() = findMediaFragment()?.getMediaTheme()
            ?: failWithLog("No parent media theme found!", "bcl_file_picker")

    /**
     * Returns null when no ancestor is a MediaFragmentCore, for example when the fragment is not
     * nested.
     */
    fun findMediaFragment(): MediaFragmentCore? {
        var parent = parentFragment
        // Walk up the parent chain until the hosting media fragment is found.
        while (parent != null && parent !is MediaFragmentCore) {
            parent = parent.parentFragment
        }
        return parent as MediaFragmentCore?
    }

    fun requireSelectionManager(): MediaSelectionManager = findMediaFragment()?.mediaSelectionManager
        ?: failWithLog("No selection manager found", "bcl_file_picker")

    /**
     * Falls back to an empty state when nothing is stored; the returned maps are read-only
     * snapshots, so writers must store a new instance.
     */
    fun getSavedInstance(): SelectionSavedState =
        viewModelLifecycle().get<SelectionSavedState>(FRAGMENT_STATE) ?: SelectionSavedState(HashMap(), HashSet())

    /**
     * Delegates to the host's handle so the saved download state is shared with it and outlives
     * this fragment's view.
     */
    final override fun viewModelLifecycle(): SavedStateHandle =
        findMediaFragment()?.viewModelLifecycle() ?: super.viewModelLifecycle()

    final override fun deliver(requestCode: Int, result: Bundle?, action: Any?, tag: String?) {
        val mediaFile = action as MediaFile
        // Acts only when the tag equals the simple name of MediaFile, and only once the view is
        // bound.
        runWhenBound {
            if (tag == MediaFile::class.java.simpleName) processSelectedUri(mediaFile.uri)
        }
    }

    /**
     * There are three outcomes: a cached http(s) uri reports Success at once, an uncached one
     * starts a download job, and any other scheme reports Unknown.
     */
    fun processSelectedUri(uri: Uri) {
        val scheme = uri.scheme
        if (scheme != null && scheme.startsWith("http")) {
            // Mutable copies that collect this download's result before it is merged back.
            val stateMap = getSavedInstance().downloadedUriMap.toMutableMap()
            val failedSet = getSavedInstance().failedUriSet.toMutableSet()
            val cachedUri = stateMap[uri]
            if (cachedUri != null) {
                val state = Success(uri, cachedUri.outputUri, cachedUri.outputFile)
                selectionManager?.updateUriState(uri, state)
                return
            }
            val previousJob = downloadJob
            downloadJob = lifecycleScope.launch {
                val callback = findMediaFragment() ?: return@launch
                val diskCache = callback.getDownloadDirectory() ?: return@launch
                // The threshold is 100 × 1024 × 1024 = 104,857,600 bytes; below it the download is
                // skipped and no state is changed.
                if (diskCache.usableSpace < 100L * 1024L * 1024L) { // 100MB
                    ToastHelper.showToast(context, R.string.no_storage_found_to_download_files)
                    return@launch
                }
                @Suppress("UNCHECKED_CAST")
                (selectionEmptyState as MutableLiveData<Boolean>).value = true
                val time = System.currentTimeMillis()
                // A random UUID name avoids clashes between files in the download directory.
                val outFile = diskCache.resolve(MathUtils.randomUUID().toString())
                val outUri = outFile.toUri()
                downloadingUris.add(uri)
                updateSelectionState()
                selectionManager?.updateUriState(
                    uri, Downloading(uri, outUri, outFile)
                )
                // Downloads run one after another: wait for the previous one first.
                previousJob?.join()
                val status = DownloadManager.get(requireContext()).download(uri, outUri)
                when (status) {
                    is Status.Failed -> failedSet.add(uri)
                    is Status.Success -> stateMap[uri] = DownloadedUri(
                        input = uri,
                        outputUri = outUri,
                        outputFile = outFile
                    )
                }
                // The state is re-read after the await so that downloads which finished meanwhile
                // are kept; with Map plus, entries from stateMap win for the same uri.
                val latest = getSavedInstance()
                viewModelLifecycle()[FRAGMENT_STATE] = SelectionSavedState(
                    latest.downloadedUriMap + stateMap,
                    latest.failedUriSet + failedSet
                )
                // Keep the progress state visible for at least MINIMUM_PROGRESS_DELAY.
                val elapsed = System.currentTimeMillis() - time
                // If elapsed is 400 ms the delay is 1100 ms, and if it is 2000 ms it is coerced to
                // 1500 and the delay is 0; a negative elapsed time is coerced to 0, giving the
                // full 1500 ms.
                val delayTime = MINIMUM_PROGRESS_DELAY - elapsed.coerceIn(0L, MINIMUM_PROGRESS_DELAY)
                if (delayTime > 0L) delay(delayTime)
                val state = when (status) {
                    is Status.Failed -> Failed(uri, status.cause)
                    is Status.Success -> Success(uri, outUri, outFile)
                }
                // The uri is removed before updateSelectionState, so the flag turns false when the
                // last download ends.
                downloadingUris.remove(uri)
                selectionManager?.updateUriState(uri, state)
                updateSelectionState()
            }
            return
        }
        selectionManager?.updateUriState(uri, Unknown())
    }

    /** Adds the media file to the sheet's list, or removes it, once the sheet's view is bound. */
    fun updateSelection(isSelected: Boolean, mediaFile: MediaFile, key: String) =
        runWhenBound(MediaSelectionUpdate(this, isSelected, mediaFile, key))

    /**
     * Recomputes the progress flag from downloadingUris; it returns silently if the LiveData is
     * not mutable.
     */
    fun updateSelectionState() {
        @Suppress("UNCHECKED_CAST")
        val liveData = selectionEmptyState as? MutableLiveData<Boolean> ?: return
        liveData.value = downloadingUris.isNotEmpty()
    }

    private companion object {
        const val FRAGMENT_STATE = "media_selection_fragment_saved_key_fragment_state"
        /**
         * In milliseconds, since it is compared with differences of System.currentTimeMillis.
         */
        const val MINIMUM_PROGRESS_DELAY = 1500L
    }

    /**
     * Parcelable so the SavedStateHandle can persist it; both collections are keyed by the remote
     * uri that was selected.
     */
    @Keep
    @Parcelize
    data class SelectionSavedState(
        val downloadedUriMap: Map<Uri, DownloadedUri> = HashMap(),
        val failedUriSet: Set<Uri> = HashSet(),
    ) : Parcelable
}
