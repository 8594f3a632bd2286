/*
 * Hosts a paged list of media collections in an adapter and swaps child fragments into its
 * containers: an empty-state view, a permission sheet, an optional search view, and the media list
 * for the chosen collection or search query. Selecting a collection goes through
 * onCollectionSelected and showMediaRequest. These replace the media list fragment, first storing
 * the outgoing list's state in a map capped at ten entries. All loading is gated by the current
 * permission status. Shared state lives in the key-value store from viewModelLifecycle() under the
 * "media_collection_fragment_saved_key_*" keys, so it survives view recreation.
 */
package app.picker.collection

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.background.ToastHelper
import util.uuid
import app.download.DownloadManager
import app.media.picker2.BindingFragment
import androidx.viewbinding.ViewBinding
import app.picker.paging.MediaPagingSource
import app.picker.empty.DefaultEmptyMediaFragment
import app.picker.empty.EmptyMediaFragment
import app.picker.listener.PermissionsListener
import app.picker.livedata.setOrPostValue
import logging.log
import mediafile.MediaFileListFragment
import app.paging.PagingConfigBuilder
import app.picker.request.MediaRequest
import app.picker.result.CollectionQueryResult
import app.picker.result.MediaQueryResult
import app.picker.result.SearchQueryResult
import app.picker.sheet.SheetController
import callback.MediaCollectionSelectionListener
import app.nativeload.NativeLoaderUtil.setVisibilityChecked
import app.nativeload.NativeLoaderUtil.setVisibleOrGone
import app.search.MediaSearchFragment
import com.galdafen.droid.minovan.R
import com.galdafen.droid.common.extension.log.LogPriority
import com.galdafen.droid.common.permission.data.Permission
import com.galdafen.droid.common.permission.data.PermissionResult
import com.galdafen.droid.picker.provider.exception.ApiLimitException
import com.galdafen.droid.picker.provider.media.MediaCollection
import com.galdafen.droid.picker.provider.media.MediaFile
import com.galdafen.droid.picker.provider.vendor.local.request.file.LocalMediaFileRequest
import ui.adapter.collection.MediaCollectionListAdapter
import com.galdafen.droid.picker.ui.data.config.MediaCollectionConfig
import com.galdafen.droid.picker.ui.data.config.layout.ListLayout
import com.galdafen.droid.picker.ui.fragment.collection.data.MediaQuery
import com.galdafen.droid.picker.ui.fragment.collection.data.SavedMediaListState
import com.galdafen.droid.picker.ui.fragment.collection.data.SavedResult
import com.galdafen.droid.picker.ui.fragment.permission.utils.PermissionStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import java.util.Date

/**
 * Base fragment that lists media collections and shows the media list (or search result)
 * of the selected one in a child container.
 */
abstract class MediaCollectionFragment<M : MediaFile, C : MediaCollection, VB : ViewBinding> : BindingFragment<VB>(), PermissionsListener, MediaCollectionSelectionListener {

    /**
     * The config that was last loaded. onStart reloads whenever it differs from
     * getCollectionConfig(), and onBindingDestroyed resets it to null, so the first onStart after
     * a new view always reloads. updatePermissionState only reloads while it is non-null. The
     * JvmName keeps its getter from clashing with the getCollectionConfig() function, which has
     * the same JVM signature.
     */
    @get:JvmName("getLoadedCollectionConfig")
    var collectionConfig : MediaCollectionConfig? = null
    /**
     * Coroutine launched by onStart. The next launch cancels and joins it before loading again,
     * and onBindingDestroyed cancels it.
     */
    var loadJob: Job? = null
    /**
     * Exists only between onBindingCreated and onBindingDestroyed, so every use is null-safe.
     */
    var mediaAdapter: MediaCollectionListAdapter? = null
    /**
     * Cancelled and cleared whenever loadCollection runs and when the view is destroyed.
     */
    var searchJob: Job? = null
    var collectionContainer: FrameLayout? = null
    var searchContainer: FrameLayout? = null
    /**
     * Checked in onResume, where a true value triggers one scheduleLayoutRefresh and is then
     * cleared. It is also reset in onBindingCreated and onBindingDestroyed.
     */
    var pendingReload: Boolean = false
    /**
     * True once ensureSearchFragment finds or adds a search fragment, and false when none can be
     * created.
     */
    var searchActive: Boolean = false
    /**
     * The request built for the media list most recently shown by showMediaRequest.
     */
    var combinedRequest: MediaRequest? = null
    /**
     * Refilled from getPermissionResults() in onCreate and emptied in onDestroy.
     */
    val permissionResults by lazy {
        ArrayList<Permission>()
    }
    /**
     * showMediaRequest calls this after createCombinedRequest, then adds its own string arguments
     * to the returned fragment.
     */
    abstract  fun createMediaListFragment(query: MediaQuery, request: MediaRequest): MediaFileListFragment<*>
     abstract fun createCombinedRequest(query: MediaQuery): LocalMediaFileRequest.CombinedRequest
     /**
      * The default null leaves the search container empty and searchActive false.
      */
     open fun createSearchFragment(): MediaSearchFragment<*>? = null
     /**
      * A null return makes ensurePermissionFragment add nothing and return null.
      */
     abstract fun createPermissionFragment(): SheetController<*>?
     abstract fun createAdapter(): MediaCollectionListAdapter
     /**
      * Called once per view, after the saved-state handle, theme and listener are set on the
      * adapter.
      */
     abstract fun bindAdapter(adapter: MediaCollectionListAdapter)
     abstract fun createPagingSource(): MediaPagingSource<*>
     /**
      * Called from onBindingDestroyed after the adapter's handle and listener have been cleared.
      */
     open fun onAdapterReleased(adapter: MediaCollectionListAdapter) {}
     abstract fun findCollectionContainer(binding: VB): FrameLayout
     abstract fun findSearchContainer(binding: VB): FrameLayout?
     abstract fun getPermissionStatus(): PermissionStatus.Local
     abstract fun getPermissionResults(): List<Permission>
    /**
     * Every load error is logged at ERROR level under the picker tag. Only an ApiLimitException
     * also shows a toast.
     */
    fun onLoadError(throwable: Throwable) {
        if (throwable is ApiLimitException) {
            ToastHelper.showToast(context, 2131951945)
        }
        log(
            LogPriority.ERROR,
            "bcl_file_picker",
            "Can not load data for media collection.",
            throwable
        )
    }

    /**
     * Triggered after a collection has been selected.
     *
     * @param collection The selected collection.
     * @param position   Index of this collection in the backing adapter.
     */
    open fun onCollectionLoaded(
        collection: MediaCollection,
        position: Int
    ) {
    }

    /**
     * Runs at the end of every updatePermissionState call, whether or not the permission is
     * granted.
     */
    open fun onPermissionStatusChanged(status: PermissionStatus) {}

    /** Called after the media permission is granted and the list is reloaded. */
    open fun onMediaPermissionGranted() = Unit

    fun isMediaPermitted(): Boolean = hasRequiredPermission(status = getPermissionStatus())

        /**
         * Second source in getCollectionFragmentId, consulted only when the store holds no id.
         */
        open fun getSavedCollectionId(): String? {
        return null
    }

    /**
     * Order matters here: the transition check runs first, both containers are hidden, then the
     * adapter is wired. Only after that are the search, permission and empty-state children
     * ensured.
     */
    override fun onBindingCreated(
        binding: VB,
        savedInstanceState: Bundle?
    ) {
        val loaderViewModel = getMediaViewModel()
        // Computing this id may store a new one (see getCollectionFragmentId), which fixes it for
        // later calls.
        val selectedCollectionId = getCollectionFragmentId()
        // When the cache already belongs to this collection, the enter transition waits for the
        // cached list.
        if (loaderViewModel.primaryCache?.first == selectedCollectionId) {
            postponeTransition()
        }
        // A fresh view starts with no refresh pending.
        pendingReload = false
        collectionContainer = findCollectionContainer(binding = binding).also { container ->
            setVisibleOrGone(container, false)
        }

        searchContainer = findSearchContainer(binding = binding)
        searchContainer?.let { container -> setVisibleOrGone(container, false) }

        val adapter = createAdapter().apply {
            this.savedStateHandle = this@MediaCollectionFragment.viewModelLifecycle()
            // Called for its side effect: on first use it creates a default config and stores it.
            getCollectionConfig()
            theme = getMediaTheme()
        }
        // Routes adapter selections back into onCollectionSelected.
        adapter.listener = this
        bindAdapter(adapter = adapter)
        mediaAdapter = adapter
        ensureSearchFragment()
        ensurePermissionFragment()
        // The empty-state fragment is added only when the container does not already hold an
        // EmptyMediaFragment, such as one the fragment manager restored.
        val containerId = requireBinding().emptyMediaContainer.id
        val fragment = childFragmentManager.findFragmentById(containerId)
        if (fragment as? EmptyMediaFragment != null) {
            return
        }
        childFragmentManager.commit {
            replace(containerId, DefaultEmptyMediaFragment(), "empty_media_fragment_${sessionId}")
        }
    }

    /**
     * Always cancels any search job and clears the search highlight. With loadDefault false
     * nothing more happens, which is how onCollectionSelected resets search before showing a
     * collection. With true, the adapter's selected collection is shown, and a missing selection
     * removes the list. Example: a list fragment is present and the stored result has id "a".
     * Selecting "a" changes nothing, while "b" calls showMediaRequest.
     */
    fun loadCollection(loadDefault: Boolean) {
        if (!hasBinding()) return
        searchJob?.cancel()
        searchJob = null
        setSearchActivated(activated = false)
        if (loadDefault) {
            val collection = mediaAdapter?.selectedCollection
            if (collection != null) {
                val mediaListFragment = collectionContainer?.let { container -> childFragmentManager.findFragmentById(container.id) } as? MediaFileListFragment<*>
                val shouldLoadCollection = mediaListFragment == null
                // The result recorded by the last successful showMediaRequest.
                val loadedResult = viewModelLifecycle().get<Any>("media_collection_fragment_saved_key_loaded_result") as SavedResult?
                val loadedCollectionId = (loadedResult as? SavedResult.MediaCollectionResult)?.collectionId
                if (shouldLoadCollection || collection.id != loadedCollectionId) {
                    showMediaRequest(CollectionQueryResult(collection = collection))
                }
            } else {
                removeMediaFragment()
            }
        }
    }

    /**
     * Saves the state of the current media list and removes the media list fragment
     * from the collection container.
     */
    fun removeMediaFragment() {
        // State is stored before removal so the same collection can later restore its list.
        saveAndRemoveMediaList()
        // Found by container id here, while saveAndRemoveMediaList finds the list by tag.
        val collectionFragment = collectionContainer?.let { container -> childFragmentManager.findFragmentById(container.id) } as? MediaFileListFragment<*>
        collectionFragment?.let { fragment ->
            childFragmentManager.commit(allowStateLoss = false) {
                remove(fragment)
            }
        }
    }

    /**
     * Returns the sheet already in the permission container, or adds the one from
     * createPermissionFragment. It returns null, changing nothing, when that returns null.
     */
    fun ensurePermissionFragment(): SheetController<*>? {
        val container = requireBinding().permissionContainer
        val existing =
            childFragmentManager.findFragmentById(container.id) as? SheetController<*>
                ?: run {
                    val fragment = createPermissionFragment() ?: return null
                    childFragmentManager.commit {
                        replace(container.id, fragment, "permission_fragment_${sessionId}")
                    }
                    fragment
                }
        return existing
    }

    /**
     * Without a search container it returns null and leaves searchActive unchanged.
     */
    fun ensureSearchFragment(): MediaSearchFragment<*>? {
        val container = searchContainer ?: return null
        val existing = childFragmentManager.findFragmentById(container.id) as? MediaSearchFragment<*>
        if (existing != null) {
            searchActive = true
            return existing
        }
        val fragment = createSearchFragment()
        if (fragment != null) {
            searchActive = true
            childFragmentManager.commit {
                replace(container.id, fragment, "search_fragment_${sessionId}")
            }
            return fragment
        } else {
            searchActive = false
            return null
        }
    }

    /** Whether this collection fragment is the resumed one on screen. */
    fun isActive(): Boolean = isResumed

    fun isShowing(): Boolean = isVisible

    /** The album dropdown over this collection, if it shows one; a collection without one returns null. */
    open fun getCollectionDropdown(): CollectionDropdown? = null

    /** Hides or shows the collection; one without a dropdown has nothing to hide. */
    open fun setCollectionVisible(visible: Boolean) = Unit

    /**
     * Resolved from the stored id, then getSavedCollectionId(), then the config id's uuid form,
     * then sessionId. Only the sessionId fallback is written to the store, so later calls return
     * that same value.
     */
    fun getCollectionFragmentId(): String {
        return viewModelLifecycle().get<Any>("media_collection_fragment_saved_key_collection_fragment_id") as String?
            ?: getSavedCollectionId()
            ?: getCollectionConfig().id?.let { id ->
                id.uuid.toString()
            } ?: sessionId.toString().also { id ->
                viewModelLifecycle()["media_collection_fragment_saved_key_collection_fragment_id"] = id
            }
    }
    /**
     * When the store holds no config, a default is built once with a default paging config and
     * stored. The Bundle is new and empty here, so ListLayout receives null for it.
     */
    fun getCollectionConfig(): MediaCollectionConfig {
        return viewModelLifecycle().get<Any>("media_collection_fragment_saved_key_collection_config") as MediaCollectionConfig?
            ?: run {
                val extras = Bundle()
                val layout = ListLayout(if (extras.isEmpty) null else extras, null)
                MediaCollectionConfig(null, layout, PagingConfigBuilder().build()).apply {
                    viewModelLifecycle()["media_collection_fragment_saved_key_collection_config"] = this
                }
            }
    }

    /**
     * Both showMediaRequest branches use this tag, and saveAndRemoveMediaList finds the current
     * list by it.
     */
    fun getMediaListFragmentTag(): String {
        return "media_list_fragment_$sessionId"
    }


    /**
     * Internet status follows DownloadManager's isInternetAvailable, where a null value counts as
     * false. Local status is granted when its result list is empty or any entry is granted.
     * Examples: [] gives true, [denied, granted] gives true, and [denied] gives false.
     */
    fun hasRequiredPermission(status: PermissionStatus): Boolean = when (status) {
        is PermissionStatus.Internet -> {
            DownloadManager
                .get((requireContext()))
                .isInternetAvailable
                .value?: false
        }

        is PermissionStatus.Local -> {
            status.result.isEmpty() || status.result.any { it.isGranted }

        }
    }

    fun isSearchActivated(): Boolean {
        // Read from the preview live data for this fragment's id; an unset value counts as false.
        return getPreviewCollectionLiveData(getCollectionFragmentId()).value as Boolean? ?: false
    }

    /**
     * Ignored without a view or permission. A forced selection while search is active and the last
     * result was a search re-runs that saved search. Otherwise search is reset and the collection
     * is shown only if forced or its id differs from the stored one. onCollectionLoaded runs in
     * both branches, even when nothing new is shown.
     */
    override fun onCollectionSelected(
        collection: MediaCollection,
        position: Int,
        force: Boolean
    ) {
        if (!hasBinding()) return
        if (!hasRequiredPermission(status = getPermissionStatus())) return
        val lastLoadedPlaylist =
            viewModelLifecycle().get<Any>("media_collection_fragment_saved_key_loaded_result") as SavedResult?
        if (force && isSearchActivated() && lastLoadedPlaylist is SavedResult.MediaSearchResult) {
            setSearchActivated(activated = true)
            val result = SearchQueryResult(searchQuery = lastLoadedPlaylist.searchQuery, extras = lastLoadedPlaylist.extras)
            showMediaRequest(request = result)
        } else {
            loadCollection(loadDefault = false)
            val loadedCollectionId = (lastLoadedPlaylist as? SavedResult.MediaCollectionResult)?.collectionId
            // Example: the stored result is collection "a". Selecting "a" without force keeps the
            // current list; with force it is rebuilt.
            val shouldLoadCollection = force || collection.id != loadedCollectionId
            if (shouldLoadCollection) {
                val collectionResult = CollectionQueryResult(collection = collection)
                showMediaRequest(request = collectionResult)
            }
        }
        onCollectionLoaded(collection = collection, position = position)
    }

    /**
     * Shows the media list for a collection or search query in the collection container
     * and remembers it as the last loaded result.
     */
    fun showMediaRequest(request: MediaQueryResult): Boolean {
        // Returns false with no changes after the host's state is saved, when a commit would
        // throw, or without permission.
        if (isStateSaved || !hasRequiredPermission(status = getPermissionStatus())) {
            return false
        }
        when (request) {
            is CollectionQueryResult -> {
                val container = collectionContainer ?: return false
                @Suppress("UNCHECKED_CAST")
                val collection = request.collection as? C ?: return false
                // The outgoing list's state is stored before the new fragment is built.
                saveAndRemoveMediaList()
                // This key links the new fragment to its entry in the saved media list state map.
                val savedStateKey = "collection:" + request.collection.id
                val query = MediaQuery.Collection(collection)
                val fragment = createMediaListFragment(query, createCombinedRequest(query).also { combinedRequest = it })
                val savedMediaListState = viewModelLifecycle().get<Any>("media_collection_fragment_saved_key_media_list_state") as SavedMediaListState?
                val fragmentState = savedMediaListState?.stateMap?.get(savedStateKey)?.fragmentState
                if (fragmentState != null) {
                    // Restoring must happen before the fragment is added, as the Fragment API
                    // requires.
                    fragment.setInitialSavedState(fragmentState)
                }
                // Existing arguments from createMediaListFragment are kept and the two keys are
                // added to them.
                val arguments = fragment.arguments ?: Bundle()
                arguments.putString("extra_media_list_fragment_saved_state_key", savedStateKey)
                arguments.putString("media_list_fragment_cache_key", collection.cacheKey.toString())
                fragment.arguments = arguments
                setVisibleOrGone(container, true)
                childFragmentManager.commit {
                    // Only the enter animation is set; the exit and pop animations are 0.
                    setCustomAnimations(R.anim.bcl_file_picker_media_list_enter, 0, 0, 0)
                    replace(container.id, fragment, getMediaListFragmentTag())
                }
            }

            is SearchQueryResult -> {
                // No saved-state key is set for search lists, so saveAndRemoveMediaList stores
                // nothing for them later.
                val container = collectionContainer ?: return false
                val query = MediaQuery.SearchQuery<C>(request.searchQuery, request.extras)
                val fragment = createMediaListFragment(query, createCombinedRequest(query).also { combinedRequest = it })
                val arguments = fragment.arguments ?: Bundle()
                arguments.putString("media_list_fragment_cache_key", request.searchQuery.uuid.toString())
                fragment.arguments = arguments
                saveAndRemoveMediaList()
                setVisibleOrGone(container, true)
                childFragmentManager.commit {
                    setCustomAnimations(R.anim.bcl_file_picker_media_list_enter, 0, 0, 0)
                    replace(container.id, fragment, getMediaListFragmentTag())
                }
            }
        }
        // Recorded only after a successful replace. loadCollection and onCollectionSelected
        // compare new selections against it.
        val loadedResult = when (request) {
            is CollectionQueryResult -> SavedResult.MediaCollectionResult(request.collection.id)
            is SearchQueryResult -> SavedResult.MediaSearchResult(request.searchQuery, request.extras)
        }
        viewModelLifecycle()["media_collection_fragment_saved_key_loaded_result"] = loadedResult
        return true
    }

    /**
     * Only stores the current list's state; removing the fragment is left to the caller. Returns
     * the list fragment found by tag, or null when none exists.
     */
    fun saveAndRemoveMediaList(): Fragment? {
        val mediaListFragment = childFragmentManager.findFragmentByTag(getMediaListFragmentTag()) ?: return null
        val arguments = mediaListFragment.arguments
        val savedStateKey = arguments?.getString("extra_media_list_fragment_saved_state_key")
        // Lists without a key, such as search results, are returned without storing anything.
        if (savedStateKey == null) return mediaListFragment

        val fragmentState = childFragmentManager.saveFragmentInstanceState(mediaListFragment) ?: return mediaListFragment
        val savedMediaListState = viewModelLifecycle().get<Any>("media_collection_fragment_saved_key_media_list_state") as SavedMediaListState?
                ?: SavedMediaListState(HashMap<String, SavedMediaListState.Item>())
        // Copied so a new SavedMediaListState can be written instead of mutating the stored one.
        val stateMap = savedMediaListState.stateMap.toMutableMap()
        val newItem = SavedMediaListState.Item(
            savedStateKey,
            Date(),
            fragmentState
        )
        // An existing key is overwritten, which refreshes its date.
        stateMap.put(key = savedStateKey, value = newItem)
        // Only the 10 most recent media list states are kept.
        if (stateMap.size > 10) {
            val sortedEntries = stateMap.values.sortedBy { it.date }
            // Example: 11 entries after the put give countToRemove 1, and the single entry with
            // the oldest date is dropped.
            val countToRemove = stateMap.size - 10
            sortedEntries
                .take(countToRemove)
                .forEach { entry ->
                    stateMap.remove(entry.key)
                }
        }
        viewModelLifecycle()["media_collection_fragment_saved_key_media_list_state"] = SavedMediaListState(stateMap)
        return mediaListFragment
    }

    /**
     * The adapter row is redrawn only when its search flag actually changes. The live data for
     * this fragment's id is written on every call.
     */
    fun setSearchActivated(activated: Boolean) {
        mediaAdapter?.let { adapter ->
            if (adapter.isSearchItemSelected != activated) {
                adapter.isSearchItemSelected = activated
                adapter.selectionState?.let { state ->
                    adapter.notifyItemChanged(state.position)
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        (getPreviewCollectionLiveData(getCollectionFragmentId()) as MutableLiveData<Boolean>).setOrPostValue(activated)
    }

    /**
     * When the permission is granted, a reload happens only if a config is loaded and either
     * requestInvoked is true or the status differs from the stored one. Example: onResume passing
     * the same stored status reloads nothing. Without permission, the list is removed and every
     * container except the permission one is hidden.
     */
    fun updatePermissionState(
        status: PermissionStatus,
        requestInvoked: Boolean
    ) {
        val hasPermission = hasRequiredPermission(status = status)

        if (hasPermission) {
            val binding = requireBinding()
            setVisibleOrGone(binding.permissionContainer, false)
            if (collectionConfig != null && (requestInvoked || (viewModelLifecycle().get<Any>("media_collection_fragment_saved_key_loaded_permission") as PermissionStatus?) != status)) {
                // The new status is stored first so the nested permission check from
                // scheduleLayoutRefresh sees no change and does not loop.
                viewModelLifecycle()["media_collection_fragment_saved_key_loaded_permission"] = status
                // Hides the empty view, drops the old list, queues a re-check, then notifies.
                setVisibleOrGone(requireBinding().emptyMediaContainer, false)
                removeMediaFragment()
                scheduleLayoutRefresh()
                onMediaPermissionGranted()
            }
        } else {
            removeMediaFragment()
            val binding = requireBinding()
            setVisibleOrGone(binding.emptyMediaContainer, false)
            // Shows the permission container while the other containers are hidden below.
            setVisibilityChecked(3, binding.permissionContainer, false)
            searchContainer?.let { view ->
                setVisibleOrGone(view, false)
            }
            collectionContainer?.let { view ->
                setVisibleOrGone(view, false)
            }
        }
        onPermissionStatusChanged(status)
    }



    /**
     * Clears the search flag, then restores the search-activated value saved in
     * onBindingDestroyed. On a fresh instance the adapter does not exist yet, so only the live
     * data is written. The permission results are refilled and the primary cache is cleared.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        searchActive = false
        val activated = viewModelLifecycle().get<Any>("media_collection_fragment_saved_key_search_activated") as Boolean?
        setSearchActivated(activated = activated ?: false)
        permissionResults.clear()
        permissionResults.addAll(elements = getPermissionResults())

        getMediaViewModel().primaryCache = null
    }

    /**
     * Clearing the stored permission means the next updatePermissionState, with a config loaded,
     * sees a changed status and reloads.
     */
    final override fun onDestroy() {
        super.onDestroy()
        getMediaViewModel().primaryCache = null
        searchActive = false
        permissionResults.clear()
        viewModelLifecycle()["media_collection_fragment_saved_key_loaded_permission"] = null
    }

    /**
     * First resyncs the adapter's search highlight with the live data, then rechecks permission,
     * then runs any pending refresh.
     */
    override fun onResume() {
        super.onResume()
        if (mediaAdapter != null) {
            val activated = isSearchActivated()
            mediaAdapter?.let { adapter ->
                if (adapter.isSearchItemSelected != activated) {
                    adapter.isSearchItemSelected = activated
                    adapter.selectionState?.let { state ->
                        adapter.notifyItemChanged(state.position)
                    }
                }
            }
        }

        updatePermissionState(
            status = getPermissionStatus(),
            requestInvoked = false
        )
        if (pendingReload) {
            scheduleLayoutRefresh()
            pendingReload = false
        }
    }

    /**
     * Without permission the list is removed first. With a view and a changed config, the old job
     * is cancelled and joined, then the default collection and the collection pages are loaded.
     */
    final override fun onStart() {
        super.onStart()
        if (!hasRequiredPermission(status = getPermissionStatus())) {
            removeMediaFragment()
        }
        if (hasBinding()) {
            val collectionConfig = getCollectionConfig()
            if (this.collectionConfig != collectionConfig) {
                val oldJob = loadJob
                removeMediaFragment()
                loadJob = lifecycleScope.launch {
                    oldJob?.cancelAndJoin()
                    loadCollection(loadDefault = true)
                    // The albums are paged into the adapter, which then selects one.
                    loadCollections(null)
                }
                val permissionStatus = getPermissionStatus()
                // Storing the current status here keeps the following onResume permission check
                // from reloading a second time.
                viewModelLifecycle()["media_collection_fragment_saved_key_loaded_permission"] = permissionStatus
                // Set synchronously after launch so updatePermissionState treats the config as
                // loaded.
                this.collectionConfig = collectionConfig
            }
        }

    }

    /**
     * The search flag is saved for onCreate, jobs are cancelled, and the adapter is detached
     * before the hook releases it. View references are nulled, and collectionConfig is nulled so
     * the next onStart reloads.
     */
    override fun onBindingDestroyed(binding: VB) {
        viewModelLifecycle()["media_collection_fragment_saved_key_search_activated"] = isSearchActivated()
        searchJob?.cancel()
        searchJob = null
        loadJob?.cancel()
        loadJob = null
        pendingReload = false
        mediaAdapter?.apply {
            this.savedStateHandle = null
            this.listener = null
            onAdapterReleased(adapter = this)
        }
        mediaAdapter = null
        collectionConfig = null
        collectionContainer = null
        searchContainer = null
        combinedRequest = null
    }

    final override fun onPermissionsUpdated() {
        val status = getPermissionStatus()
        // getPermissionStatus() is typed Local, so the status is widened to Any before the
        // Internet check.
        if ((status as Any) is PermissionStatus.Internet) {
            updatePermissionState(
                status = status,
                requestInvoked = false
            )
            return
        }
        // Any partially granted result forces a reload through requestInvoked, even when the
        // status equals the stored one.
        val partialPermissionGranted = status.result.asSequence()
            .any { singlePermissionResult ->
                singlePermissionResult is PermissionResult.PartialGranted
            }
        updatePermissionState(
            status = status,
            requestInvoked = partialPermissionGranted
        )
    }

    /**
     * Posting to the root view runs the permission check on a later main-thread pass. Because
     * updatePermissionState stores the status before calling this, the posted check finds no
     * change and does not reload again.
     */
    fun scheduleLayoutRefresh() {
        if (!hasBinding()) return

        requiredBinding.root.post {
            updatePermissionState(
                status = getPermissionStatus(),
                requestInvoked = false
            )

        }

    }

}
