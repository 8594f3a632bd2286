/*
 * Hosts a dropdown panel above a media collection list and decides when to show or hide it.
 * Requests go through updateVisibility, which checks the bound adapter's item count, the selected
 * collection and the permission status. With an attached view it posts a VisibilityUpdateRunnable;
 * otherwise it stores the request as pending state, which onResume replays. The dropdown state
 * lives in per-fragment live data, is saved to viewModelLifecycle when the binding is destroyed,
 * and is restored in onCreate.
 */
package app.picker.dropdown

import ui.adapter.collection.MediaCollectionListAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.commit
import androidx.lifecycle.MutableLiveData
import app.view.binding.LinearProgressFourFrameBinding
import app.query.functions.ValueMapper
import app.picker.collection.MediaCollectionFragment
import com.galdafen.droid.picker.provider.media.MediaCollection
import com.galdafen.droid.picker.provider.media.MediaFile
import com.galdafen.droid.picker.ui.fragment.collection.data.CollectionState
import app.delegates.ComponentDelegate
import dropdownmedia.BaseDropdownMediaFragment
import dropdownmedia.DropdownMediaFragment
import giphy.ui.util.CloseableUtils
import helpers.ColorUtils
import kotlinx.coroutines.Job
import app.minovan.ui.LayoutChangeHandler
import app.search.MediaSearchFragment
import app.search.SimpleMediaSearchFragment
import util.DialogUtils
import app.nativeload.NativeLoaderUtil.setVisibilityChecked
import app.nativeload.setVisibleOrGone

abstract class MediaCollectionDropdownFragment<M : MediaFile, C : MediaCollection> :
    MediaCollectionFragment<M, C, LinearProgressFourFrameBinding>() {

    /**
     * Paused in onPause, resumed in onResume, and cancelled and dropped when the binding is
     * destroyed.
     */
    var animator: ValueAnimator? = null

    /**
     * Set by bindAdapter and cleared by onAdapterReleased; while it is null, updateVisibility
     * treats the list as empty.
     */
    var adapter: MediaCollectionListAdapter?=null

    // Visibility request kept until the fragment resumes
    private var pendingCollectionState: CollectionState? by ComponentDelegate<CollectionState>(
        key = "media_collection_dropdown_fragment_saved_key_pending_collection_state",
        PendingStateConverters.READER,
        PendingStateConverters.WRITER
    )

    /**
     * Latest coroutine launched by StateHandler; each new one cancels and joins the one it
     * replaces before acting, so only the newest load transition touches the progress indicator.
     */
    var pendingJob: Job? = null

    fun getDropdownContainer(): FrameLayout = getDropdownBinding().dropdownContainer


    /**
     * Reads the live data for this fragment's id; a null value becomes Unknown, so callers always
     * get a state.
     */
    fun getCollectionState(): CollectionState {
        val collectionState = getCollectionStateOrUnknown(getCollectionFragmentId()).value
        return collectionState ?: CollectionState.Unknown()
    }

    fun setCollectionState(state: CollectionState?) {
        pendingCollectionState = state
    }

    final override fun onAdapterReleased(releasedAdapter: MediaCollectionListAdapter) {
        adapter = null
    }

    final override fun bindAdapter(newAdapter: MediaCollectionListAdapter) {
        newAdapter.addLoadStateListener(StateHandler(this, 0))
        adapter=newAdapter
    }

    final override fun onCollectionLoaded(collection: MediaCollection, i: Int) {
        val permissionState = getPermissionStatus()
        if (!hasRequiredPermission(permissionState)) {
            updateVisibility(visible = false)
            return
        }
        updateVisibility(visible = false)
    }

    /**
     * A show request is dropped when the adapter has no items, or has exactly one item whose
     * selected collection holds zero media files. For example, visible = true with itemCount 1 and
     * numberOfMediaFiles 0 returns before any state changes. Hide requests never return early.
     * Without the required permission the collection is null and the result is forced to Hidden.
     */
    fun updateVisibility(visible: Boolean) {
        var shouldBeVisible=visible

        if(shouldBeVisible){
            val itemCount = adapter?.itemCount ?: 0
            if (itemCount <= 0){
                return
            }
        }

        val hasRequiredPermission = hasRequiredPermission(getPermissionStatus())
        val collection = adapter?.takeIf {
            hasRequiredPermission
        }?.selectedCollection

        if (adapter?.itemCount == 1){
            if(collection!=null && collection.numberOfMediaFiles<=0 && shouldBeVisible){
                return
            }
        }

        shouldBeVisible = shouldBeVisible && hasRequiredPermission

        val currentState = getCollectionState()
        val newState = if (shouldBeVisible) CollectionState.Visible(
            collection
        ) else CollectionState.Hidden(collection)

        // The runnable is posted only to a container attached to a window; with no binding or a
        // detached container, the new state is kept as pending for onResume.
        if (hasBinding()) {
            val dropdownContainer = getDropdownContainer()
            if (dropdownContainer.isAttachedToWindow) {
                dropdownContainer.post(
                    VisibilityUpdateRunnable(
                        this,
                        newState,
                        currentState,
                        shouldBeVisible,
                        dropdownContainer
                    )
                )
            } else {
                setCollectionState(newState)
            }
        } else {
            setCollectionState(newState)
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the state that onBindingDestroyed saved under the same key into this fragment's
        // collection state live data, defaulting to Unknown.
        val state = viewModelLifecycle().get<CollectionState>(
            "media_collection_dropdown_fragment_dropdown_state"
        ) ?: CollectionState.Unknown()

        val dropdownStateLiveData =
            getCollectionStateOrUnknown(
                getCollectionFragmentId()
            ) as MutableLiveData<CollectionState>
        DialogUtils.updateValue(
            dropdownStateLiveData,
            state
        )
    }

    final override fun onCreateViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): LinearProgressFourFrameBinding {
        return LinearProgressFourFrameBinding.inflate(inflater, parent, false)
    }

    final override fun onBindingCreated(
        binding: LinearProgressFourFrameBinding,
        savedInstanceState: Bundle?
    ) {
        super.onBindingCreated(binding, savedInstanceState)

        binding.progress.apply {
            setIndicatorColor(getMediaTheme().primaryColor)
            setTrackColor(ColorUtils.applyAlpha(0.12f, getMediaTheme().primaryColor))
        }

        registerFragment(this)

        binding.root.setBackgroundColor(getMediaTheme().surfaceColor)

        CloseableUtils.attach(this, ValueMapper(19))

        val dropdownContainer = getDropdownContainer()
        // Before the first layout the height is unknown, so placement waits for a layout change.
        // Once laid out, a Visible state rests at translationY 0, while any other state is made
        // gone and shifted up by its own height: a 480 px container gets translationY -480.
        if (!dropdownContainer.isLaidOut || dropdownContainer.isLayoutRequested) {
            dropdownContainer.addOnLayoutChangeListener(LayoutChangeHandler(this, 2))
        } else if (getCollectionState() is CollectionState.Visible) {
            setVisibilityChecked(3, dropdownContainer, false)
            dropdownContainer.translationY = 0f
        } else {
            dropdownContainer.setVisibleOrGone(false)
            dropdownContainer.translationY = -dropdownContainer.height.toFloat()
        }
        val container = getDropdownContainer()
        // Skipped when the container already holds a BaseDropdownMediaFragment, such as one the
        // child fragment manager restored, so recreation adds no second copy.
        if (childFragmentManager.findFragmentById(container.id) !is BaseDropdownMediaFragment<*, *>) {
            childFragmentManager.commit {
                replace(
                    container.id,
                    DropdownMediaFragment<M, C>(),
                    "extra_dropdown_media_fragment_tag_${getFragmentKey()}"
                )
            }
        }
    }


    final override fun findSearchContainer(binding: LinearProgressFourFrameBinding): FrameLayout {
        return binding.mediaListContainer
    }

    final override fun findCollectionContainer(binding: LinearProgressFourFrameBinding): FrameLayout? {
        return binding.frameThree
    }

    final override fun createSearchFragment(): MediaSearchFragment {
        return SimpleMediaSearchFragment()
    }

    final override fun onResume() {
        super.onResume()
        // With permission, a pending Hidden or Visible request is replayed and then cleared;
        // Unknown or null replays nothing. Without permission, the dropdown is hidden and the
        // pending request stays stored.
        if (hasRequiredPermission(getPermissionStatus())){
            when(pendingCollectionState){
                is CollectionState.Hidden -> {
                    updateVisibility(visible = false)
                }
                is CollectionState.Visible->{
                    updateVisibility(visible = true)
                }
                else->{}
            }
            setCollectionState(null)
        } else{
            updateVisibility(visible = false)
        }
        animator?.resume()
    }

    final override fun onPause() {
        super.onPause()
        val currentAnimator = animator
        if (currentAnimator != null) {
            currentAnimator.pause()
        }
    }

    final override fun onBindingDestroyed(binding: LinearProgressFourFrameBinding) {
        super.onBindingDestroyed(binding)
        // Saved under the key that onCreate reads, so the dropdown state survives recreation of
        // the view.
        viewModelLifecycle()["media_collection_dropdown_fragment_dropdown_state"] = getCollectionState()
        unregisterFragment(this)
        val currentAnimator = animator
        if (currentAnimator != null) {
            currentAnimator.cancel()
        }
        animator = null
    }
}
