/*
 * Runs a tree of nested media fragments: the nearest ancestor MediaFragmentCore, found in
 * onCreate, becomes parentCore, and most shared operations delegate upward until they reach the
 * root core, which has no parent. Only the root sets up the selection sheet, registers the
 * permission launcher and holds the collection fragments, the per-key LiveData maps, the pending
 * capture record and the download state. Every core adds itself to the root's list, so picks,
 * captures and media updates can be broadcast to the whole tree. Picking a file either hands it
 * over directly, reuses a cached download or starts a single download job; capturing prepares an
 * output URI, launches the camera and reads the result back. Root-only flags live under string
 * keys in the store from viewModelLifecycle(), and onDestroyView writes a snapshot of downloads
 * and config there for the next onCreate.
 */
package com.galdafen.droid.picker.ui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.core.animation.addListener
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.commit
import androidx.fragment.app.commitNow
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.lifecycleScope
import app.animation.SessionInsetsFragment
import app.view.binding.ProgressCardGridBinding as MediaViewBinding
import app.picker.collection.MediaCollectionFragment
import com.galdafen.droid.common.extension.log.LogPriority
import com.galdafen.droid.picker.provider.media.MediaFile
import com.galdafen.droid.picker.ui.data.config.MediaSelectionConfig
import com.galdafen.droid.picker.ui.data.media.DownloadedMediaFile
import com.galdafen.droid.picker.ui.data.theme.MediaTheme
import com.galdafen.droid.picker.ui.fragment.collection.data.CollectionState
import com.galdafen.droid.picker.ui.fragment.selection.MediaSelectionFragment
import com.galdafen.droid.picker.ui.fragment.utils.capture.CapturedMedia
import com.galdafen.droid.picker.ui.fragment.utils.download.DownloadedUri
import com.galdafen.droid.picker.ui.fragment.utils.preview.PreviewInfo
import com.galdafen.droid.picker.ui.fragment.utils.preview.PreviewInfoFactory
import delegate.SavedStateDelegate
import logging.failWithLog
import app.background.BuildInfo
import app.background.ToastHelper
import app.media.picker2.CaptureMediaLoader
import app.media.picker2.DownloadMediaLoader
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import callback.SelectionCallback
import logging.Logger
import app.media.base.AbstractMediaFile
import app.permission.media.MediaPermissions
import app.picker.collection.MediaCollectionFragment as MediaPickerFragment
import app.mediapreview.BasePreviewFragment as MediaPreviewFragment
import app.mediapreview.SimpleMediaPreviewFragment
import media.selection.MediaSelectionManager
import app.picker.selection.MediaSelectionViewFragment
import app.util3.checkPermissionResult
import app.state2.CachedLoaderViewModel as MediaViewModel
import app.image.pipeline.PipelineFactory
import app.nativeload.NativeLoaderUtil
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Shared base of the media fragments. A nested core forwards its work to the
 * closest parent core, which owns the selection and preview fragments.
 */
abstract class MediaFragmentCore : SessionInsetsFragment(), SelectionCallback {

    /**
     * Current visible height of the selection sheet in pixels: 0 when hidden, selectionHeight when
     * fully shown, and values in between while the sheet animates. Nested cores read the root's
     * instance through getSelectionHeightLiveData.
     */
    private val selectionViewModel: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    /**
     * Collection fragments keyed by getCollectionFragmentId(). Only the root's map is filled,
     * because registerCollectionFragment delegates upward. A second fragment with the same id
     * replaces the first.
     */
    private val fragmentsByKey: HashMap<String, MediaCollectionFragment<*, *, *>> by lazy { HashMap() }
    /**
     * Created lazily by getCollectionState with an Unknown initial value, so all cores asking for
     * the same key share one instance.
     */
    private val collectionStates: HashMap<String, MutableLiveData<CollectionState>> by lazy { HashMap() }
    private val collectionLiveDataByKey: HashMap<String, MutableLiveData<Any>> by lazy { HashMap() }
    private val previewCollectionsByKey: HashMap<String, MutableLiveData<Any>> by lazy { HashMap() }
    /**
     * Restored from SavedState in the root's onCreate and written back in onDestroyView. It also
     * feeds the lazy selectionHeight.
     */
    internal var selectionConfig: MediaSelectionConfig = MediaSelectionConfig.DEFAULT

    /**
     * The only running download. pickMediaFile cancels and joins it before it starts the next
     * load.
     */
    private var downloadJob: Job? = null

    /**
     * Set before a download starts and reset in that job's finally block. While true, it blocks
     * new picks, previews and captures.
     */
    @JvmField
    internal var isDownloading = false
    /**
     * Finished downloads keyed by the source media URI, so picking the same file again reuses the
     * output instead of downloading it again. The map is rebuilt from SavedState in onCreate.
     */
    internal val downloadedUris: HashMap<Any, DownloadedUri> by lazy { HashMap() }

    /**
     * Non-null only between onCreateView and onDestroyView. requireBinding fails outside that
     * window.
     */
    private var _mediaViewBinding: MediaViewBinding? = null

    /**
     * Blocks queued by withBinding while no view exists. They run once at the end of onViewCreated
     * and are dropped in onDestroyView.
     */
    private val pendingBindingActions: ArrayList<MediaViewBinding.() -> Unit> by lazy { ArrayList() }

    /**
     * Info about the open preview, persisted through the saved-state delegate. A non-null value
     * means a preview is open, and that blocks picking, previewing and capturing.
     */
    internal var previewInfo: PreviewInfo? by SavedStateDelegate(
        "media_fragment_core_saved_key_preview_info",
        { handle: SavedStateHandle, key: String -> handle.get<PreviewInfo>(key) },
        { handle: SavedStateHandle, key: String, value: PreviewInfo? -> handle[key] = value },
    )

    /**
     * Running animator that shows or hides the selection sheet. onCountChanged reads its
     * animatedValue so that a reversal continues from the current position.
     */
    private var selectionModelProvider: ValueAnimator? = null

    /**
     * Meaningful only on the root. getCoreFragments returns the root's list to every core in the
     * tree.
     */
    @get:JvmName("coreFragmentList")
    private val coreFragments by lazy { arrayListOf<MediaFragmentCore>() }

    /**
     * Computed once per instance. For example, a 2000 px tall screen with a videoFramePercent of
     * 0.3 gives 600 px.
     */
    @get:JvmName("selectionHeightPx")
    private val selectionHeight: Int by lazy {
        (resources.displayMetrics.heightPixels * selectionConfig.videoFramePercent).toInt()
    }

    @get:JvmName("ownMediaViewModel")
    private val mediaViewModel: MediaViewModel by viewModels()

    /**
     * The pipeline is built on first access through requireContext(), so it must not be read
     * before the fragment is attached.
     */
    internal val mediaThemeProvider = lazy { PipelineFactory(requireContext()).build() }

    private var captureImageLauncher: ActivityResultLauncher<Uri>? = null

    private var captureVideoLauncher: ActivityResultLauncher<Uri>? = null

    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null

    /**
     * Nearest ancestor core, or null for the root. Most methods below test this field to decide
     * whether to delegate.
     */
    private var parentCore: MediaFragmentCore? = null

    /**
     * The root creates this manager in onViewCreated. Nested cores reuse the parent's manager if
     * the parent's view already created one; otherwise they build their own.
     */
    internal var mediaSelectionManager: MediaSelectionManager? = null

    /**
     * Subclass hook for the page content. A returned view is forced to fill the content container.
     */
    open fun onCreateContentView(
        inflater: LayoutInflater,
        container: FrameLayout,
    ): View? = null

    /**
     * Subclass hook that receives the parent's theme, or null at the root. Returning null falls
     * back to the parent theme or DEFAULT in getMediaTheme.
     */
    open fun onCreateMediaTheme(parentTheme: MediaTheme?): MediaTheme? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Walks the whole ancestor chain rather than only the direct parent, so a core nested
        // under plain fragments still finds its core.
        val parent = generateSequence(parentFragment) { it.parentFragment }
            .firstOrNull { it is MediaFragmentCore }
        parentCore = parent as MediaFragmentCore?
        val savedState =
            viewModelLifecycle().get<Any>("media_fragment_core_saved_key_media_fragment_state") as SavedState?
        getCoreFragments().add(this)
        // Only the root restores the selection config and handles runtime permissions. Nested
        // cores forward captureMedia to the root.
        if (!hasParentCore()) {
            selectionConfig = savedState?.selectionConfig ?: MediaSelectionConfig.DEFAULT
            permissionLauncher =
                registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
                    val pending =
                        viewModelLifecycle().get<Any>("media_fragment_core_saved_key_captured_after_permission_granted") as CapturedMedia?
                    setCaptureAfterPermissionGranted(null)
                    // The pending capture is read and cleared before the check, so a denied
                    // request leaves nothing queued. An empty result map also passes the all
                    // check.
                    if (pending != null && result.values.all { it }) {
                        captureMedia(pending)
                    }
                }
        }
        // The launchers are registered in onCreate because activity result registration has to
        // happen before the fragment reaches STARTED.
        captureImageLauncher =
            registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
                val media = getCapturedMedia() ?: return@registerForActivityResult
                // The record is cleared before the result is handled, so a new capture is not
                // blocked by the one just finished. A result that arrives with no stored record is
                // ignored.
                setCapturedMedia(null)
                onCaptureResult(isSuccess, media)
            }
        captureVideoLauncher =
            registerForActivityResult(ActivityResultContracts.CaptureVideo()) { isSuccess ->
                val media = getCapturedMedia() ?: return@registerForActivityResult
                setCapturedMedia(null)
                onCaptureResult(isSuccess, media)
            }
        // The map is reset before it is restored, so entries from an earlier view of this instance
        // do not mix with the saved snapshot.
        downloadedUris.clear()
        isDownloading = false
        savedState?.downloadedUriList?.forEach { file ->
            downloadedUris[file.input] = file
        }
    }

    /**
     * Final so that every core gets the same frame of selection sheet, preview container, progress
     * views and message view. Subclasses only add content through onCreateContentView.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: MediaViewBinding = MediaViewBinding.inflate(inflater, container, false)
        _mediaViewBinding = binding
        val contentContainer = binding.contentContainer
        onCreateContentView(NativeLoaderUtil.getLayoutInflater(contentContainer), contentContainer)?.apply {
            val oldParams: ViewGroup.LayoutParams? = layoutParams
            // The child's own layout params are copied when it has any, which keeps margins. Width
            // and height are then overridden to MATCH_PARENT in both cases.
            val newParams = if (oldParams != null)
                FrameLayout.LayoutParams(oldParams) else FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            newParams.apply {
                width = FrameLayout.LayoutParams.MATCH_PARENT
                height = FrameLayout.LayoutParams.MATCH_PARENT
            }
            layoutParams = newParams
            contentContainer.addView(this)
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        isDownloading = false
        // The core leaves the root's list, so later broadcasts from notifyMediaUpdated and
        // pickMediaFile skip it.
        getCoreFragments().remove(this)
        captureImageLauncher?.unregister()
        captureImageLauncher = null
        captureVideoLauncher?.unregister()
        captureVideoLauncher = null
        collectionStates.clear()
        collectionLiveDataByKey.clear()
        previewCollectionsByKey.clear()
        parentCore = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The snapshot is stored before the binding is released, and the next onCreate of this
        // core reads it back.
        viewModelLifecycle()["media_fragment_core_saved_key_media_fragment_state"] = SavedState(downloadedUris.values.toList(), selectionConfig)
        selectionModelProvider?.cancel()
        selectionModelProvider = null
        // The listener is removed so the selection manager, which may belong to a parent, stops
        // calling back into a core that has no view.
        mediaSelectionManager?.listeners?.remove(this)
        mediaSelectionManager = null
        pendingBindingActions.clear()
        _mediaViewBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mediaSelectionManager =
            parentCore?.mediaSelectionManager ?: MediaSelectionManager(viewModelLifecycle())
        if (!hasParentCore()) {
            // The container height is fixed to selectionHeight. Visibility is then controlled only
            // through translationY and the visibility helpers.
            val selectionContainer = requireBinding().selectionContainerFrameLayout
            selectionContainer.updateLayoutParams {
                height = getSelectionHeight()
            }
            val isVisible = isSelectionFragmentVisible()
            // The restored visibility flag is applied without animation. A shown sheet sits at
            // translation 0 and reports its full height. A hidden sheet is pushed down by its own
            // height and reports 0.
            if (isVisible) {
                NativeLoaderUtil.setVisibilityChecked(3, requireBinding().selectionContainerFrameLayout, false)
                requireBinding().selectionContainerFrameLayout.translationY = 0f
                selectionViewModel.value = getSelectionHeight()
            } else {
                NativeLoaderUtil.hideView(requireBinding().selectionContainerFrameLayout, false)
                requireBinding().selectionContainerFrameLayout.translationY = getSelectionHeight().toFloat()
                selectionViewModel.value = 0
            }
            isSelectionFragmentVisible()
            // These calls create the selection and preview child fragments if they are missing, so
            // both exist as soon as the root has a view.
            refreshSelectionFragment()
            getSelectionFragment()
            getPreviewFragment()
        }
        mediaSelectionManager?.listeners?.add(this)
        // getMediaTheme resolves the theme again on every call. These colors therefore reflect the
        // theme at view creation.
        requireBinding().root.setBackgroundColor(getMediaTheme().surfaceColor)
        requireBinding().messageTextView.setBackgroundColor(getMediaTheme().primaryColor)
        requireBinding().messageTextView.setTextColor(getMediaTheme().onPrimaryColor)
        requireBinding().progressIndicator.setIndicatorColor(getMediaTheme().primaryColor)
        requireBinding().progressCardIndicator.setIndicatorColor(getMediaTheme().primaryColor)
        requireBinding().progressCardTextView.setTextColor(getMediaTheme().onSurfaceColor)
        requireBinding().progressCardView.setCardBackgroundColor(getMediaTheme().surfaceColor)

        super.onViewCreated(view, savedInstanceState)
        // Bottom padding follows the sheet height, so content stays above the sheet while it
        // slides. Nested cores observe the root's LiveData.
        getSelectionHeightLiveData().observe(viewLifecycleOwner) { height ->
            _mediaViewBinding?.contentContainer?.updatePadding(bottom = height)
        }
        // Queued blocks run only after the view is fully set up, and the queue is emptied so none
        // of them runs twice.
        _mediaViewBinding?.let { binding ->
            pendingBindingActions.forEach { it(binding) }
            pendingBindingActions.clear()
        }
    }

    /**
     * Only the root hosts the selection fragment. On the root, this creates the fragment if it is
     * missing.
     */
    fun refreshSelectionFragment() {
        if (!hasParentCore()) {
            getSelectionFragment()
        }
    }

    /**
     * Only the root reacts to count changes. The sheet is shown for count > 0 and hidden for 0.
     * The method returns early when the sheet is already in the target state, so repeated counts
     * do not restart the animation.
     */
    override fun onCountChanged(count: Int) {
        if (!hasParentCore()) {
            getSelectionFragment().onSelectionCountChanged(count)
            val shouldVisible = count > 0
            if (shouldVisible == isSelectionFragmentVisible()) return
            if (hasParentCore()) {
                failWithLog(
                    "Can not hold isMediaSelectionFragmentVisible " +
                            "if this media fragment is not parent",
                    "bcl_file_picker",
                )
            }
            // The new state is persisted before the animation starts, so a view recreated
            // mid-animation restores the final state.
            viewModelLifecycle()["media_fragment_core_saved_key_is_selection_bottom_sheet_visible"] = shouldVisible
            refreshSelectionFragment()
            val heightPx = getSelectionHeight()
            // With no running animator, the animation starts from the opposite end. When
            // interrupted, it starts from the current value; for example, hiding at 0.6 animates
            // from 0.6 to 0.
            val initialValue =
                (selectionModelProvider?.animatedValue as? Float) ?: if (shouldVisible) 0f else 1f
            val endValue = if (shouldVisible) 1f else 0f
            selectionModelProvider?.cancel()
            selectionModelProvider = null
            val animator = ValueAnimator.ofFloat(initialValue, endValue)
            selectionModelProvider = animator
            animator.apply {
                addListener(
                    onStart = {
                        _mediaViewBinding?.let {
                            NativeLoaderUtil.setVisibilityChecked(3, it.selectionContainerFrameLayout, false)
                        }
                    },
                    onEnd = {
                        if (!shouldVisible) {
                            _mediaViewBinding?.let {
                                NativeLoaderUtil.hideView(it.selectionContainerFrameLayout, false)
                            }
                        }
                    },
                )
                addUpdateListener { valueAnimator: ValueAnimator ->
                    val factor = valueAnimator.animatedValue as Float
                    // For example, with heightPx 600 and factor 0.25, translationY is 450 and the
                    // reported height is 150, which is used as content padding.
                    _mediaViewBinding?.selectionContainerFrameLayout?.translationY = heightPx * (1f - factor)
                    selectionViewModel.value = (heightPx * factor).toInt()
                }
                duration = 250L
                interpolator = PathInterpolator(0f, 0f, 0.2f, 1f)
                start()
            }
        }
    }

    /**
     * The root mirrors each selection change into the selection fragment. Every core then gets the
     * onMediaSelected hook.
     */
    override fun onSelection(
        mediaFile: MediaFile,
        key: String,
        position: Int,
        isSelected: Boolean
    ) {
        if (!hasParentCore()) {
            val fragment = getSelectionFragment()
            fragment.updateSelection(isSelected, mediaFile, key)
        }
        onMediaSelected(mediaFile, key, position, isSelected)
    }

    /**
     * Wraps the single file into a list for onMediaFilesPicked. The key and bundle are not
     * forwarded.
     */
    fun onMediaPicked(mediaFile: MediaFile, key: String, bundle: Bundle?) {
        onMediaFilesPicked(listOf(mediaFile))
    }

    open fun onMediaSelected(
        mediaFile: MediaFile,
        key: String,
        position: Int,
        isSelected: Boolean
    ) = Unit

    open fun onMediaCaptured(mediaFile: MediaFile, media: CapturedMedia) = Unit

    open fun onMediaFilesPicked(mediaFiles: List<MediaFile>) = Unit

    open fun onMediaUpdated() = Unit

    /**
     * Delegates to the root, so all cores in one tree share a single list.
     */
    fun getCoreFragments(): ArrayList<MediaFragmentCore> {
        return parentCore?.getCoreFragments() ?: coreFragments
    }

    /**
     * A failed or cancelled capture removes the pre-created output entry from the media store.
     */
    fun onCaptureResult(isSuccess: Boolean, media: CapturedMedia) {
        if (!isSuccess) {
            try {
                context.contentResolver.delete(media.uri, null, null)
            } catch (e: Exception) {
                // Removing the unused capture target is best effort only.
            }
            return
        }
        // The captured file is read back from the media store and handed to every core.
        lifecycleScope.launch {
            CaptureMediaLoader(this@MediaFragmentCore, media).load()
        }
    }

    /**
     * Registration always lands in the root's map, which captureMedia walks to close visible
     * collections.
     */
    fun registerCollectionFragment(fragment: MediaCollectionFragment<*, *, *>) {
        val parent = parentCore
        if (parent != null) return parent.registerCollectionFragment(fragment)
        fragmentsByKey[fragment.getCollectionFragmentId()] = fragment
    }

    fun unregisterCollectionFragment(fragment: MediaCollectionFragment<*, *, *>) {
        val parent = parentCore
        if (parent != null) return parent.unregisterCollectionFragment(fragment)
        fragmentsByKey.remove(fragment.getCollectionFragmentId())
    }

    /**
     * Does not delegate. It uses this core's selection container, so only the root calls it.
     * commitNow adds the fragment synchronously, so the next lookup by container id finds it.
     */
    fun getSelectionFragment(): MediaSelectionFragment<*> {
        val existing = childFragmentManager
            .findFragmentById(requireBinding().selectionContainerFrameLayout.id) as? MediaSelectionFragment<*>
        if (existing != null) return existing
        val fragment = MediaSelectionViewFragment()
        val tag = "media_fragment_core_fragment_tag_media_fragment_$sessionId"
        childFragmentManager.commitNow {
            add(requireBinding().selectionContainerFrameLayout.id, fragment, tag)
        }
        return fragment
    }

    /**
     * Always resolved on the root. commit only schedules the add, and the new instance is returned
     * directly to the caller.
     */
    fun getPreviewFragment(): MediaPreviewFragment<*> {
        val parent = parentCore
        if (parent != null) return parent.getPreviewFragment()
        val existing = childFragmentManager
            .findFragmentById(requireBinding().previewMediaContainer.id) as? MediaPreviewFragment<*>
        if (existing != null) return existing
        val fragment = SimpleMediaPreviewFragment()
        val tag = "media_fragment_core_fragment_tag_preview_media_$sessionId"
        childFragmentManager.commit {
            add(requireBinding().previewMediaContainer.id, fragment, tag)
        }
        return fragment
    }

    /**
     * Rebinds every row, from 0 to itemCount, of the root's selection list.
     */
    fun refreshSelectedMedia() {
        val parent = parentCore
        if (parent != null) return parent.refreshSelectedMedia()
        getSelectionFragment().selectionManager?.let {
            it.notifyItemRangeChanged(0, it.itemCount)
        }
    }

    fun notifyMediaUpdated() {
        val parent = parentCore
        if (parent != null) return parent.notifyMediaUpdated()
        getCoreFragments().forEach {
            if (it is MediaFragmentCore) {
                it.onMediaUpdated()
            }
        }
    }

    /**
     * The root's enter transition waits at most 2 seconds unless startPostponedTransition releases
     * it sooner.
     */
    fun postponeTransition() {
        val parent = parentCore
        if (parent != null) return parent.postponeTransition()
        postponeEnterTransition(2L, TimeUnit.SECONDS)
    }

    fun startPostponedTransition() {
        val parent = parentCore
        if (parent != null) return parent.startPostponedTransition()
        startPostponedEnterTransition()
    }

    /**
     * Runs on the root. It ignores the pick while a download runs, a capture is pending or a
     * preview is open. Files that are not AbstractMediaFile go straight to every core.
     */
    fun pickMediaFile(
        mediaFile: MediaFile,
        position: Int,
        key: String,
        bundle: Bundle?
    ) {
        val parent = parentCore
        if (parent != null) return parent.pickMediaFile(mediaFile, position, key, bundle)
        if (isDownloading || getCapturedMedia() != null || (previewInfo != null)) {
            return
        }
        if (mediaFile !is AbstractMediaFile) {
            getCoreFragments().forEach {
                if (it is MediaFragmentCore) {
                    it.onMediaPicked(mediaFile, key, bundle)
                }
            }
            return
        }
        // A file downloaded earlier in this session is delivered as a DownloadedMediaFile that
        // points to the stored output, with no new download.
        val downloadedUri = downloadedUris[mediaFile.uri]
        if (downloadedUri != null) {
            val file = DownloadedMediaFile(downloadedUri.outputUri, downloadedUri.outputFile, mediaFile)
            getCoreFragments().forEach {
                if (it is MediaFragmentCore) {
                    it.onMediaPicked(file, key, bundle)
                }
            }
            return
        }
        isDownloading = true
        val previousJob = downloadJob
        // The new job cancels and joins the previous one before loading, so two loads never run
        // together. The finally block clears the flag even on failure or cancellation.
        downloadJob = lifecycleScope.launch {
            try {
                previousJob?.cancelAndJoin()
                DownloadMediaLoader(null, this@MediaFragmentCore, mediaFile, position, key, bundle).load()
            } finally {
                isDownloading = false
            }
        }
    }

    /**
     * Runs on the root with the same guards as pickMediaFile. It also returns when the preview's
     * core already shows a preview.
     */
    fun previewMediaFile(mediaFile: MediaFile, rect: Rect) {
        val parent = parentCore
        if (parent != null) return parent.previewMediaFile(mediaFile, rect)
        if (isDownloading || getCapturedMedia() != null || (previewInfo != null)) return
        val previewFragment = getPreviewFragment()
        try {
            val currentCore = previewFragment.findMediaCore()
            if (currentCore != null && currentCore.previewInfo != null) return
            val core = previewFragment.findMediaCore()
            if (core != null) {
                // The preview is prepared only if the preview fragment is at least STARTED;
                // otherwise its info is cleared. Open collection dropdowns of active, showing
                // pickers are closed first so they do not cover the preview.
                if (previewFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    core.getCoreFragments().forEach {
                        if (it is MediaPickerFragment<*, *, *>) {
                            if (it.isActive() && it.isShowing()) {
                                val dropdown = it.getCollectionDropdown()
                                if (dropdown != null && dropdown.getContentFragment().isShowing()) {
                                    dropdown.close()
                                }
                            }
                        }
                    }
                    val previewContainer = core.requireBinding().previewMediaContainer
                    // The preview info is built from the preview container and the tapped item's
                    // rect. The media is bound just before the next draw, and invalidate forces
                    // that draw.
                    previewFragment.setPreviewInfo(
                        PreviewInfoFactory.createPreviewInfo(previewContainer, mediaFile, rect)
                    )
                    val root = previewFragment.requireBinding().root
                    OneShotPreDrawListener.add(root) {
                        previewFragment.bindMedia(mediaFile)
                    }
                    previewFragment.requireBinding().root.invalidate()
                } else {
                    previewFragment.setPreviewInfo(null)
                }
            }
        } catch (e: Exception) {
            Logger.logError("Failed preview a media file with uri: ${mediaFile.uri}", "bcl_file_picker", e)
            previewFragment.dismissPreview()
        }
    }

    /**
     * One LiveData per key is created on the root and reused, so producers and observers in
     * different cores meet on the same instance.
     */
    fun getPreviewCollectionLiveData(key: String): LiveData<Any> =
        parentCore?.getPreviewCollectionLiveData(key) ?: previewCollectionsByKey.getOrPut(key) {
            MutableLiveData()
        }

    fun getCollectionLiveData(key: String): LiveData<Any> =
        parentCore?.getCollectionLiveData(key) ?: collectionLiveDataByKey.getOrPut(key) {
            MutableLiveData()
        }

    fun getCollectionState(key: String): LiveData<CollectionState> =
        parentCore?.getCollectionState(key) ?: collectionStates.getOrPut(key) {
            MutableLiveData(CollectionState.Unknown())
        }

    /**
     * Resolved on the root. The first available of external cache, internal cache and files dir is
     * used as the base.
     */
    fun getDownloadDirectory(): File {
        val parent = parentCore
        if (parent != null) return parent.getDownloadDirectory()
        val id = sessionId
        val rootDir = context.externalCacheDir ?: context.cacheDir ?: context.filesDir
        ?: failWithLog("No suitable root directory found for session cache!", "bcl_input_output")
        val idString = id.toString()
        val sessionParent = rootDir.resolve("session")
        // Session folders other than the current one are deleted. For example, with session/a and
        // session/b and sessionId a, only b is removed.
        sessionParent.listFiles()?.forEach {
            if (it.name != idString) it.deleteRecursively()
        }
        val sessionFile = sessionParent.resolve(idString)
        // A plain file sitting where a directory is needed is deleted first so mkdirs can create
        // the path.
        if (sessionFile.isFile) sessionFile.deleteRecursively()
        sessionFile.mkdirs()
        val downloadDirectory: File = sessionFile.resolve("downloads")
        if (downloadDirectory.isFile) downloadDirectory.deleteRecursively()
        downloadDirectory.mkdirs()
        return downloadDirectory
    }

    /**
     * Runs the block now if a view exists. Otherwise it queues the block for the end of the next
     * onViewCreated; onDestroyView drops queued blocks.
     */
    fun withBinding(block: MediaViewBinding.() -> Unit) {
        val binding = _mediaViewBinding
        if (binding != null) {
            binding.block()
        } else pendingBindingActions.add(block)
    }

    /**
     * Runs on the root. A media with an empty URI first needs an output location. On SDK below 29
     * that requires the photos or videos permission; if the permission is missing, the capture is
     * stored and retried from the permission callback.
     */
    fun captureMedia(media: CapturedMedia) {
        val parent = parentCore
        if (parent != null) parent.captureMedia(media)
        else {
            if (isDownloading || previewInfo != null) return
            val permissions = when (media) {
                is CapturedMedia.Image -> MediaPermissions.photosPermission()
                is CapturedMedia.Video -> MediaPermissions.videosPermission()
            }
            val uri = media.uri
            val tempMedia = if (uri == Uri.EMPTY) {
                val requiredPermission = !BuildInfo.isSdkAtLeast(29) &&
                        !checkPermissionResult(context, permissions).isGranted
                if (requiredPermission) {
                    try {
                        permissionLauncher?.launch(permissions.names.toTypedArray())
                        setCaptureAfterPermissionGranted(media)
                    } catch (e: Exception) {
                        Logger.logError("Failed to request permissions", "bcl_general", e)
                        ToastHelper.showToast(context, 2131951951)
                    }
                    return
                }

                val dcimDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM,
                )
                if (dcimDir != null) {
                    // Capturing needs at least 100 MiB (104,857,600 bytes) free in DCIM. An
                    // unknown DCIM directory is only logged and does not stop the capture.
                    if (dcimDir.usableSpace < 100 * 1024 * 1024) return ToastHelper.showToast(
                        context,
                        2131951958,
                    )
                } else {
                    Logger.log(
                        LogPriority.WARNING,
                        "bcl_file_picker",
                        "Can not determine available storage while capturing media",
                        null,
                    )
                }

                val outputUri = media.getExternalOutputUri(
                    context,
                    Environment.DIRECTORY_DCIM,
                )
                if (outputUri == null || outputUri == Uri.EMPTY) {
                    return ToastHelper.showToast(
                        context,
                        2131951946
                    )
                }

                // The output URI and the current date are stamped onto a copy of the capture. A
                // media that already has a URI is used as is.
                when (media) {
                    is CapturedMedia.Image -> {
                        media.buildUpon().apply {
                            this.uri = outputUri
                            date = Date()
                        }.build()
                    }

                    is CapturedMedia.Video -> {
                        media.buildUpon().apply {
                            this.uri = outputUri
                            date = Date()
                        }.build()
                    }
                }
            } else media
            // Visible collections are hidden before the camera opens.
            fragmentsByKey.values.forEach {
                if (getCollectionState(it.getCollectionFragmentId()).value is CollectionState.Visible) {
                    it.setCollectionVisible(false)
                }
            }
            try {
                when (media) {
                    is CapturedMedia.Image -> {
                        captureImageLauncher?.launch(tempMedia.uri)
                    }

                    is CapturedMedia.Video -> {
                        captureVideoLauncher?.launch(tempMedia.uri)
                    }
                }
                // The capture is stored only after a successful launch. That lets the result
                // callback find it, and a failed launch leaves no pending record behind.
                setCapturedMedia(tempMedia)
            } catch (e: Exception) {
                Logger.logError("Failed to capture with camera", "bcl_general", e)
                ToastHelper.showToast(context, 2131951951)
            }
        }
    }

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    fun requireBinding(): MediaViewBinding =
        _mediaViewBinding ?: failWithLog("MediaViewBinding is not set.", "bcl_file_picker")

    /**
     * A theme stored under the theme key wins. Otherwise the subclass hook is asked with the
     * parent's theme, then the parent's theme is used, then DEFAULT. The result is not stored
     * here, so it is resolved again on each call.
     */
    fun getMediaTheme(): MediaTheme {
        val existingTheme =
            viewModelLifecycle().get<Any>("media_fragment_core_saved_key_media_theme") as MediaTheme?

        return when {
            existingTheme != null -> existingTheme

            else -> {
                val theme = onCreateMediaTheme(parentCore?.getMediaTheme())
                    ?: parentCore?.getMediaTheme()
                    ?: MediaTheme.DEFAULT
                theme
            }
        }
    }

    /**
     * The root's view model is shared by the whole tree.
     */
    fun getMediaViewModel(): MediaViewModel = parentCore?.getMediaViewModel() ?: mediaViewModel

    /**
     * Nested cores observe the root's sheet height, so their content padding follows the root's
     * sheet.
     */
    fun getSelectionHeightLiveData(): LiveData<Int> =
        parentCore?.getSelectionHeightLiveData() ?: selectionViewModel

    fun getSelectionHeight(): Int = selectionHeight

    fun hasParentCore(): Boolean = parentCore != null

    /**
     * Root-only flag; calling it on a nested core ends in failWithLog. It is false until
     * onCountChanged first stores a value.
     */
    fun isSelectionFragmentVisible(): Boolean {
        if (hasParentCore()) {
            failWithLog(
                "Can not hold isMediaSelectionFragmentVisible " +
                        "if this media fragment is not parent",
                "bcl_file_picker",
            )
        }
        return (viewModelLifecycle().get<Any>("media_fragment_core_saved_key_is_selection_bottom_sheet_visible") as Boolean?)
            ?: false
    }

    /**
     * Root-only record of the capture waiting for its camera result. It is read and cleared by the
     * launcher callbacks and blocks picks and previews while set.
     */
    fun getCapturedMedia(): CapturedMedia? {
        if (hasParentCore()) {
            failWithLog(
                "Can not hold capturedMedia " +
                        "if this media fragment is not parent",
                "bcl_file_picker",
            )
        }
        val capturedMedia =
            viewModelLifecycle().get<Any>("media_fragment_core_saved_key_captured_media") as CapturedMedia?
        return capturedMedia
    }

    fun setCapturedMedia(captured: CapturedMedia?) {
        if (hasParentCore()) {
            failWithLog(
                "Can not hold capturedMedia " +
                        "if this media fragment is not parent",
                "bcl_file_picker",
            )
        }
        viewModelLifecycle()["media_fragment_core_saved_key_captured_media"] = captured
    }

    /**
     * Root-only record of a capture waiting for permission. The permission callback reads it and
     * clears it.
     */
    fun setCaptureAfterPermissionGranted(captured: CapturedMedia?) {
        if (hasParentCore()) {
            failWithLog(
                "Can not hold captureAfterPermissionGranted" +
                        " if this media fragment is not parent",
                "bcl_file_picker",
            )
        }
        viewModelLifecycle()["media_fragment_core_saved_key_captured_after_permission_granted"] = captured
    }

    /**
     * Fading in takes 200 ms, and the indicator becomes visible when the fade starts. Fading out
     * takes 1 s, and the indicator is set to GONE only when the fade ends.
     */
    fun setProgressVisible(isVisible: Boolean) {
        if (isVisible) {
            val animator = requireBinding().progressIndicator.animate()
                .alpha(1f)
                .setDuration(200L)
                .setInterpolator(AccelerateInterpolator())
            animator.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    _mediaViewBinding?.progressIndicator?.visibility = View.VISIBLE
                }
            })
            animator.start()
        } else {
            val animator = requireBinding().progressIndicator.animate()
                .alpha(0f)
                .setDuration(1_000L)
                .setInterpolator(DecelerateInterpolator())
            animator.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    _mediaViewBinding?.progressIndicator?.visibility = View.GONE
                }
            })
            animator.start()
        }
    }

    /**
     * Snapshot written in onDestroyView and read in onCreate. It carries the finished downloads
     * and the root's selection config.
     */
    @Keep
    @Parcelize
    data class SavedState(
        val downloadedUriList: List<DownloadedUri>,
        val selectionConfig: MediaSelectionConfig,
    ) : Parcelable
}
