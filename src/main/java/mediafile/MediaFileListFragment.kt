/*
 * Shows a paged list of media files in a RecyclerView, with layout, selection and paging taken
 * from a MediaListConfig that subclasses can replace. onCreate finds the nearest enclosing
 * MediaPickerFragment and restores the config and the last loaded permission, from the saved
 * Bundle when hosted or from the view-model saved state when standalone. onBindingCreated builds
 * the adapter and the empty-state and permission child fragments. onStart applies a changed config
 * by swapping decoration and layout manager and restarting the paging job. Permission updates go
 * through applyPermissionStatus, and item events arrive through deliver and onSelection.
 */
package mediafile

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.map
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import animation.DisabledChangeAnimator
import app.media.picker2.BindingFragment
import com.galdafen.droid.common.extension.log.LogPriority
import com.galdafen.droid.common.permission.data.PermissionResult
import com.galdafen.droid.picker.provider.exception.ApiLimitException
import com.galdafen.droid.picker.provider.media.MediaFile
import com.galdafen.droid.picker.ui.data.config.MediaListConfig
import com.galdafen.droid.picker.ui.data.config.layout.LayoutConfig
import com.galdafen.droid.picker.ui.data.config.layout.GridLayout
import com.galdafen.droid.picker.ui.data.config.layout.ListLayout
import com.galdafen.droid.picker.ui.data.config.layout.StaggeredGridLayout
import com.galdafen.droid.picker.ui.data.config.paging.PagingConfigCompat
import com.galdafen.droid.picker.ui.data.config.selection.MultiSelection
import com.galdafen.droid.picker.ui.data.config.selection.SingleSelection
import app.picker.SelectableItem
import com.galdafen.droid.picker.ui.data.media.Content
import com.galdafen.droid.picker.ui.data.media.Section
import com.galdafen.droid.picker.ui.fragment.file.utils.layout.MediaGridLayoutManager
import com.galdafen.droid.picker.ui.fragment.file.utils.layout.MediaListLayoutManager
import com.galdafen.droid.picker.ui.fragment.file.utils.layout.MediaStaggeredGridLayoutManager
import com.galdafen.droid.picker.ui.fragment.permission.utils.PermissionStatus
import compat.getParcelableCompat
import databinding.MediaListBinding
import app.recycler.decoration.ItemMarginDecoration as SpacingItemDecoration
import app.picker.empty.DefaultEmptyMediaFragment
import app.picker.empty.EmptyMediaFragment
import logging.failWithLog as logAndThrow
import grid.MediaGridSpanSizeLookup
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import callbacks.ItemListener
import logging.log
import moments.MediaListAdapter
import app.picker.listener.PermissionsListener
import app.picker.sheet.SheetController
import app.picker.collection.MediaCollectionFragment as MediaPickerFragment
import app.picker.request.MediaRequest
import scroll.stickySmoothScroll
import app.picker.paging.MediaPagingSource
import app.ui.theme.ThemedEdgeEffectFactory
import app.background.ToastHelper.showToast
import app.download.DownloadManager
import app.nativeload.setVisibleOrGone
import app.nativeload.NativeLoaderUtil

/**
 * M is the media type the subclass's paging source yields; subclasses supply the adapter, paging
 * source, permission fragment, permission status and initial items.
 */
abstract class MediaFileListFragment<M : MediaFile> : BindingFragment<MediaListBinding>(),
    ItemListener,
    PermissionsListener {

    /**
     * Created in onBindingCreated and cleared in onBindingDestroyed, so it is null outside the
     * view's lifetime.
     */
    private var mediaAdapter: MediaListAdapter? = null
    /**
     * Set in onCreate and cleared in onDestroy; read through mediaListConfig, which throws while
     * this is null.
     */
    private var _mediaListConfig: MediaListConfig? = null
    /**
     * Config last applied to the view in onStart. Null means nothing is applied yet, so the next
     * onStart does a full setup and applyPermissionStatus does not refresh. It is reset in
     * onCreate and onBindingDestroyed so each new view gets that full setup.
     */
    private var lastAppliedConfig: MediaListConfig? = null
    /**
     * Kept so onStart can remove the old decoration before adding one for a new layout.
     */
    private var itemMarginDecoration: SpacingItemDecoration? = null

    /**
     * Paging collection coroutine; each new one cancels and joins the previous one before it
     * starts collecting.
     */
    private var loadJob: Job? = null
    /**
     * Nearest MediaPickerFragment ancestor, found in onCreate; non-null selects the hosted
     * save/restore path and turns off the standalone permission handling.
     */
    private var parentPickerFragment: MediaPickerFragment<*, *, *>? = null
    /**
     * Permission status the list was last refreshed under. applyPermissionStatus compares against
     * it so the same status does not refresh twice, and it is saved across recreation.
     */
    private var loadedPermission: PermissionStatus? = null
    /**
     * When true, onResume schedules a scroll to the top and clears it; onBindingCreated and
     * onBindingDestroyed also reset it to false.
     */
    private var pendingScrollToTop: Boolean = false


    /**
     * Refilled from getInitialItems on every onCreate.
     */
    val mediaItems: ArrayList<Any> by lazy {
        ArrayList()
    }

    /**
     * Computed from sessionId once, on first access.
     */
    private val fragmentTag: String? by lazy {
        sessionId.toString()
    }


    /**
     * Throws through logAndThrow when read before onCreate or after onDestroy.
     */
    val mediaListConfig: MediaListConfig
        get() {
            return this._mediaListConfig
                ?: logAndThrow("Media list config not found!", "bcl_file_picker")
        }

    val hasParentPicker: Boolean
        get() = parentPickerFragment != null

    /**
     * Builds a Pager from the config's paging settings and a request from the nearest picker
     * ancestor, then wraps each M in a Content so the adapter receives SelectableItem values.
     */
    private suspend fun createMediaFlow(): Flow<PagingData<SelectableItem>> {
        val pagingConfigCompat = mediaListConfig.pagingConfigCompat
        // Staggered grids are loaded without placeholders.
        val compat = if (mediaListConfig.layout is StaggeredGridLayout) {
            pagingConfigCompat.buildUpon().apply { enablePlaceholders = false }.build()
        } else {
            pagingConfigCompat.buildUpon().build()
        }

        // Walks up the parent chain to the nearest MediaPickerFragment. This runs on every flow
        // build, so the current combinedRequest is used; with no such ancestor the request is
        // null.
        var directParent = parentFragment
        while (directParent != null) {
            if (directParent is MediaPickerFragment<*, *, *>) {
                break
            }
            directParent = directParent.parentFragment
        }
        val mediaRequest = (directParent as MediaPickerFragment<*, *, *>?)?.combinedRequest

        // The pager's element type is cast to M unchecked. createPagingSource must produce items
        // of the subclass's M, or the map below fails at runtime.
        @Suppress("UNCHECKED_CAST")
        val mediaFlow = Pager(
            config = compat.toPagingConfig(),
            pagingSourceFactory = { createPagingSource(mediaRequest) }
        ).flow as Flow<PagingData<M>>
        // The media id, as a string, is passed as both the first and the second Content argument,
        // and the third argument is null.
        return mediaFlow.map { pagingData ->
            pagingData.map { media -> Content(media.id.toString(), media.id.toString(), null, media) as SelectableItem }
        }
    }

    /**
     * Returns the fragment already in permissionContainer if there is one. Otherwise it adds a
     * fresh one from createPermissionFragment. Returns null, adding nothing, when the subclass
     * supplies none.
     */
    fun ensurePermissionFragment(): SheetController<*>? {
        val id = requireBinding().permissionContainer.id
        val existing = childFragmentManager.findFragmentById(id) as? SheetController<*>
        if (existing != null) {
            return existing
        }
        val permissionFragment = createPermissionFragment() ?: return null
        childFragmentManager.beginTransaction()
            .add(id, permissionFragment, "permission_fragment_$sessionId")
            .commit()
        return permissionFragment
    }


    /**
     * May return null; ensurePermissionFragment then leaves the container empty.
     */
    abstract fun createPermissionFragment(): SheetController<*>?

    abstract fun currentPermissionStatus(): PermissionStatus.Local


    /**
     * Internet counts as granted only when the download manager's live value is true; a null value
     * is treated as false. Local counts as granted when there are no results or at least one is
     * granted. For example, one granted entry next to two denied ones still counts as granted.
     */
    fun isPermissionGranted(permission: PermissionStatus): Boolean {
        return when (permission) {
            is PermissionStatus.Internet -> {
                val hasInternet = DownloadManager.get(requireContext()).isInternetAvailable.value ?: false
                hasInternet
            }

            is PermissionStatus.Local -> {
                permission.result.isEmpty() || permission.result.any { it.isGranted }
            }
        }
    }

    /**
     * Hook run at the end of every applyPermissionStatus call, whether or not the permission is
     * granted.
     */
    open fun onPermissionStatusChanged(permission: PermissionStatus) {}

    /**
     * When granted, hides the permission container. It reloads only if a config has already been
     * applied and either a partial message is requested or the status differs from
     * loadedPermission. The list and the empty view stay hidden until the adapter's load-state
     * listener reveals one of them after the refresh.
     */
    fun applyPermissionStatus(
        permission: PermissionStatus,
        shouldShowPartialMessage: Boolean
    ) {
        if (isPermissionGranted(permission)) {
            requireBinding().permissionContainer.setVisibleOrGone(false)
            if (lastAppliedConfig != null && (shouldShowPartialMessage || loadedPermission != permission)) {
                loadedPermission = permission
                requiredBinding.recyclerView.setVisibleOrGone(false)
                requireBinding().emptyMediaContainer.setVisibleOrGone(false)
                // Scheduled before the refresh so the reloaded list starts at the first item.
                scheduleScrollToTop()
                mediaAdapter?.refresh()
            }
        } else {
            // When not granted, both the list and the empty view are hidden before the permission
            // container is handed to NativeLoaderUtil.
            requiredBinding.recyclerView.setVisibleOrGone(false)
            requireBinding().emptyMediaContainer.setVisibleOrGone(false)
            NativeLoaderUtil.setVisibilityChecked(3, requireBinding().permissionContainer, false)
        }
        onPermissionStatusChanged(permission)
    }


    abstract fun createAdapter(): MediaListAdapter

    abstract fun createPagingSource(request: MediaRequest?): MediaPagingSource<M>

    abstract fun getInitialItems(): List<Any>


    /**
     * Ignored when hosted inside a picker. Standalone, the partial flag is true when any local
     * result is PartialGranted, which makes applyPermissionStatus refresh even if the status
     * equals loadedPermission.
     */
    final override fun onPermissionsUpdated() {
        if (!hasParentPicker) {
            val permission: PermissionStatus = currentPermissionStatus()
            val showPartialMessage =
                permission !is PermissionStatus.Internet &&
                    (permission as PermissionStatus.Local).result.asSequence()
                        .any { it is PermissionResult.PartialGranted }
            applyPermissionStatus(permission, showPartialMessage)
        }
    }


    /**
     * Default config: a grid layout and single selection. Page size 50 gives a prefetch distance
     * of 150, and the third numeric paging value is 150 × 3 = 450.
     */
    open fun createListConfig(): MediaListConfig {
        val layout = LayoutConfig.grid { }
        // No extras are set, so the selection gets none.
        val selection = SingleSelection(Bundle().takeUnless { it.isEmpty }, true)
        val pageSize = 50
        val prefetchDistance = pageSize * 3
        val pagingConfigCompat = PagingConfigCompat(
            pageSize,
            prefetchDistance,
            true,
            prefetchDistance * 3,
            Int.MAX_VALUE,
            Int.MIN_VALUE
        )
        return MediaListConfig(layout, selection, pagingConfigCompat, false)
    }


    /**
     * Shows a toast only for ApiLimitException, but logs every error.
     */
    fun showLoadError(error: Throwable) {
        if (error is ApiLimitException) {
            showToast(requireContext(), 2131951945)
        }
        log(LogPriority.ERROR, "bcl_file_picker", "Can not load data for media list.", error)
    }

    /**
     * Standalone only: if the view model's secondaryCache pair has this fragment's key as its
     * first element, the list starts scrolled to position 0.
     */
    override fun onBindingCreated(
        binding: MediaListBinding,
        savedInstanceState: Bundle?
    ) {
        if (!hasParentPicker) {
            val cache = getMediaViewModel()
            val key = fragmentTag ?: sessionId.toString()
            val pendingAction = cache.secondaryCache
            if (pendingAction?.first == key) {
                binding.recyclerView.scrollToPosition(0)
            }
        }
        pendingScrollToTop = false

        val backgroundColor = getMediaTheme().surfaceColor
        binding.recyclerView.setBackgroundColor(backgroundColor)
        binding.recyclerView.edgeEffectFactory = ThemedEdgeEffectFactory(getMediaTheme())
        requireBinding().poweredByCardView.setVisibleOrGone(false)

        // Bottom padding follows the selection-height live data for as long as the view lifecycle
        // lasts.
        getSelectionHeightLiveData().observe(viewLifecycleOwner) { bottomPadding ->
            binding.recyclerView.updatePadding(bottom = bottomPadding)
        }
        val adapter = createAdapter()
        mediaAdapter = adapter
        adapter.theme = getMediaTheme()
        // A refresh error goes to showLoadError. When a refresh finishes, the list shows if it has
        // items and the empty container shows otherwise. This is what brings back the views that
        // applyPermissionStatus hid.
        adapter.addLoadStateListener { loadStates ->
            val refreshState = loadStates.refresh
            if (refreshState is LoadState.Error) {
                showLoadError(refreshState.error)
            }
            if (refreshState is LoadState.NotLoading) {
                val hasItems = adapter.itemCount > 0
                binding.recyclerView.setVisibleOrGone(hasItems)
                requireBinding().emptyMediaContainer.setVisibleOrGone(!hasItems)
            }
        }
        adapter.selectionManager = mediaSelectionManager
        // This fragment registers as a binder observer here and is removed in onBindingDestroyed,
        // so item callbacks stop once the view is gone.
        adapter.holderBinder.observers.value.add(this)
        // The config is set here and set again in onStart whenever it changes.
        adapter.updateConfig(mediaListConfig)

        binding.recyclerView.itemAnimator = DisabledChangeAnimator()
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter

        val emptyContainer = requireBinding().emptyMediaContainer
        // A default empty fragment is added only when none is present, so a child fragment
        // restored after recreation is not duplicated.
        if (childFragmentManager.findFragmentById(emptyContainer.id) as? EmptyMediaFragment == null) {
            val emptyFragment = DefaultEmptyMediaFragment()
            childFragmentManager.beginTransaction()
                .add(emptyContainer.id, emptyFragment, "empty_media_fragment_$sessionId")
                .commit()
        }

        // The permission fragment is only used in standalone mode.
        if (!hasParentPicker) {
            ensurePermissionFragment()
        }
    }

    /**
     * Inflates the layout and builds the binding by hand. If the RecyclerView is missing, it
     * throws NullPointerException naming the missing id. The root FrameLayout is passed as both
     * the first and the third binding argument.
     */
    final override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MediaListBinding {
        val view = inflater.inflate(2131558537, container, false)

        val recycler = ViewBindings.findChildViewById<RecyclerView>(view, 2131362814)

        if (recycler == null) {
            val missingId = view.resources.getResourceName(2131362814)
            val errorMessage = "Missing required view with ID: $missingId"

            throw NullPointerException(errorMessage)
        } else {
            val root = view as FrameLayout
            val binding = MediaListBinding(root, recycler, root)
            return binding
        }
    }

    /**
     * After the superclass handles it, a selection at a valid position smooth-scrolls toward the
     * next row. The target is clamped to itemCount. For a grid with spanCount 3 and itemCount 10:
     * position 4 gives 7, and position 8 gives 11, clamped to 10. Deselections and negative
     * positions do not scroll.
     */
    final override fun onSelection(
        mediaFile: MediaFile,
        key: String,
        position: Int,
        selected: Boolean
    ) {
        super.onSelection(mediaFile, key, position, selected)
        if (position >= 0 && selected) {
            val adapter = requiredBinding.recyclerView.adapter ?: return
            val positionStart = adapter.itemCount
            val layout: LayoutConfig = mediaListConfig.layout

            // Scrolls far enough to reveal the items after the selected one.
            val stickyIndex = when (layout) {
                is GridLayout -> {
                    val nextIndex = position + layout.spanCount
                    if (nextIndex <= positionStart) {
                        nextIndex
                    } else {
                        positionStart
                    }
                }

                is ListLayout -> {
                    // A list row holds one item, so the next row starts at position + 1.
                    val nextIndex = position + 1
                    if (nextIndex <= positionStart) {
                        nextIndex
                    } else {
                        positionStart
                    }
                }

                is StaggeredGridLayout -> {
                    val nextIndex = position + layout.spanCount
                    if (nextIndex <= positionStart) {
                        nextIndex
                    } else {
                        positionStart
                    }
                }
                else -> position
            }
            requiredBinding.recyclerView.stickySmoothScroll(stickyIndex, speed = 200f)
        }
    }

    fun onSelectionChanged() {
        // Stops any running scroll, including one started by onSelection.
        requiredBinding.recyclerView.stopScroll()
    }

    /**
     * Resets lastAppliedConfig so the first onStart with a view applies the config.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lastAppliedConfig = null

        var directParent = parentFragment
        while (directParent != null) {
            if (directParent is MediaPickerFragment<*, *, *>) {
                break
            }
            directParent = directParent.parentFragment
        }
        val parentPicker = directParent as MediaPickerFragment<*, *, *>?
        parentPickerFragment = parentPicker
        // State comes from different places depending on hosting. Inside a picker, it is the saved
        // instance Bundle. Standalone, it is the saved state handle, filled in onBindingDestroyed. In
        // both cases it falls back to createListConfig. onSaveInstanceState and
        // onBindingDestroyed must keep the same keys and the same split.
        _mediaListConfig = if (parentPicker != null) {
            // Hosted inside a picker: read from the saved Bundle, falling back to createListConfig
            // when there is no Bundle or no stored value.
            if (savedInstanceState != null) {
                savedInstanceState.getParcelableCompat(
                    "media_list_fragment_saved_key_media_list_config",
                    MediaListConfig::class.java
                ) ?: createListConfig()
            } else createListConfig()
        } else viewModelLifecycle().get<MediaListConfig>("media_list_fragment_saved_key_media_list_config")
            ?: createListConfig()
        mediaItems.apply {
            clear()
            addAll(getInitialItems())
        }
        // Hosted with no saved state, this is null, so the next granted status differs from it and
        // triggers a refresh once a config is applied.
        loadedPermission = if (parentPicker != null) {
            if (savedInstanceState != null) {
                savedInstanceState.getParcelableCompat(
                    "media_list_fragment_saved_key_loaded_permission",
                    PermissionStatus::class.java
                )
            } else null
        } else viewModelLifecycle().get<PermissionStatus>("media_list_fragment_saved_key_loaded_permission")
        // The pending action is cleared on every creation.
        getMediaViewModel().secondaryCache = null
    }

    /**
     * After this, mediaListConfig throws until the next onCreate.
     */
    final override fun onDestroy() {
        super.onDestroy()
        _mediaListConfig = null
        parentPickerFragment = null
        loadedPermission = null
    }

    /**
     * Standalone only: reapplies the current status with no partial flag. The list therefore
     * refreshes only if the status differs from loadedPermission.
     */
    final override fun onResume() {
        super.onResume()
        if (!hasParentPicker) {
            val permission = currentPermissionStatus()
            applyPermissionStatus(permission, false)
            if (pendingScrollToTop) {
                scheduleScrollToTop()
                pendingScrollToTop = false
            }
        }
    }

    /**
     * Only the hosted path uses the Bundle; standalone state goes to the view-model handle in
     * onBindingDestroyed instead.
     */
    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (hasParentPicker) {
            outState.putParcelable("media_list_fragment_saved_key_media_list_config", mediaListConfig)
            outState.putParcelable("media_list_fragment_saved_key_loaded_permission", loadedPermission)
        }
    }

    /**
     * Standalone state is stored before teardown so onCreate can restore it. The job is cancelled
     * and lastAppliedConfig cleared so the next view rebuilds everything in onStart. Adapter and
     * layout manager are detached from the RecyclerView, and this fragment is unregistered as an
     * observer.
     */
    override fun onBindingDestroyed(binding: MediaListBinding) {
        getMediaViewModel().secondaryCache = null
        if (!hasParentPicker) {
            viewModelLifecycle()["media_list_fragment_saved_key_media_list_config"] = mediaListConfig
            viewModelLifecycle()["media_list_fragment_saved_key_loaded_permission"] = loadedPermission
        }

        loadJob?.cancel(null)
        loadJob = null
        itemMarginDecoration = null
        lastAppliedConfig = null
        pendingScrollToTop = false
        binding.recyclerView.adapter = null
        binding.recyclerView.layoutManager = null
        val adapter = mediaAdapter
        adapter?.selectionManager = null
        adapter?.holderBinder?.observers?.value?.remove(this)
        mediaAdapter = null
    }

    /**
     * Runs only while a binding exists. If the config differs from the one last applied, it shows
     * progress, updates the adapter, rebuilds layout pieces only when the layout changed, and
     * restarts loading.
     */
    final override fun onStart() {
        super.onStart()
        if (hasBinding()) {
            val config = this.mediaListConfig
            if (config != lastAppliedConfig) {
                setProgressVisible(true)
                val adapter = mediaAdapter
                    ?: logAndThrow("Media List Adapter is not prepared yet or destroyed.", "bcl_file_picker")

                adapter.updateConfig(config)
                val layoutConfig = config.layout
                // With lastAppliedConfig null, the layout is compared with null, so the first
                // start after a view is created always builds a layout manager.
                if (layoutConfig != lastAppliedConfig?.layout) {
                    itemMarginDecoration?.let {
                        requiredBinding.recyclerView.removeItemDecoration(it)
                    }
                    val margins = layoutConfig.getItemMarginCompat(requireContext())
                    // Margins of zero or less add no decoration.
                    if (margins > 0) {
                        val newItemMarginDecoration = SpacingItemDecoration(margins)
                        this.itemMarginDecoration = newItemMarginDecoration
                        requiredBinding.recyclerView.addItemDecoration(newItemMarginDecoration)
                    }
                    val layoutManager = when (layoutConfig) {
                        is GridLayout -> {
                            val recyclerView = requiredBinding.recyclerView
                            val spanCount = layoutConfig.spanCount
                            MediaGridLayoutManager(
                                spanCount,
                                1
                            ).apply {
                                // The span lookup gets the RecyclerView and the same span count as
                                // the manager.
                                spanSizeLookup =
                                    MediaGridSpanSizeLookup(
                                        recyclerView,
                                        spanCount
                                    )
                            }
                        }

                        is ListLayout -> {
                            MediaListLayoutManager(1)
                        }

                        is StaggeredGridLayout -> {
                            MediaStaggeredGridLayoutManager(
                                layoutConfig.spanCount,
                                1
                            ).apply {
                                gapStrategy = 2
                            }
                        }
                        else -> logAndThrow("Invalid layout info found!", "bcl_file_picker")
                    }
                    requiredBinding.recyclerView.layoutManager = layoutManager
                }

                // The old job is captured before the field is replaced. The new coroutine cancels
                // and joins it first, so two collectors never submit data to the adapter at once.
                // collectLatest also drops work on older PagingData when a newer value arrives.
                val previousJob = loadJob
                loadJob = lifecycleScope.launch {
                    previousJob?.cancelAndJoin()
                    createMediaFlow().collectLatest { pagingData ->
                        mediaAdapter?.submitData(pagingData)
                    }
                }
                // Recorded right away, before collection starts, so an onStart that follows with
                // the same config does not restart the load.
                lastAppliedConfig = config
            }
        }
    }

    /**
     * Posted to the root's queue so it runs after pending layout passes. The binding is re-read
     * inside the runnable because the view may be destroyed by the time it runs.
     */
    fun scheduleScrollToTop() {
        if (!hasBinding()) return
        requiredBinding.root.post { binding?.recyclerView?.scrollToPosition(0) }
    }

    /**
     * The visible rect is read from the extras, and any exception while reading gives null. Keys
     * other than click and long-click are ignored.
     */
    final override fun deliver(
        position: Int,
        extras: Bundle?,
        item: Any?,
        key: String
    ) {
        val data = extras
        val itemVisibleRect = try {
            data?.getParcelableCompat(
                "extra_item_global_visible_rect",
                Rect::class.java
            )
        } catch (error: Exception) {
            null
        }

        if (key == "media_key_click_item") {
            val config = mediaListConfig
            when (config.selection) {
                is MultiSelection -> {
                    if (config.mediaPreview) {
                        val adapter =
                            mediaAdapter
                                ?: logAndThrow("Media List Adapter is not prepared yet or destroyed.", "bcl_file_picker")
                        val selectionController = adapter.getSelectionHolder()
                        // Throws if the item is null or not a SelectableItem.
                        val selectionKey = (item as SelectableItem).selectionKey
                        val manager =
                            selectionController.selectionListener
                        if (manager != null && manager.isSelected(selectionKey)) {
                            manager.deselect(selectionKey)
                        } else {
                            manager?.select(position, selectionKey)
                        }
                    }
                }

                is SingleSelection -> {
                    // With single selection, only Content items are picked, with the original
                    // extras passed through.
                    if (item is Content<*>) {
                        pickMediaFile(item.media, position, key, data)
                    }
                }
            }
        } else if (key == "media_key_long_click_item" && mediaListConfig.mediaPreview) {
            when (item) {
                is Content<*> -> {
                    this.previewMediaFile(item.media, itemVisibleRect ?: Rect())
                }

                is Section<*> -> {}
            }
        }
    }
}
