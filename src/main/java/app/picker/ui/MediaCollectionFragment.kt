/*
 * Builds and themes the collection page of a media picker: a search container, a second frame, a
 * linear progress indicator and a recycler of collection tabs, then handles tab loading and
 * teardown. onCreateViewBinding looks up the required views, onBindingCreated styles them, and
 * bindAdapter attaches the tab adapter together with a StateChangeHandler. The shared job field
 * holds the coroutine that StateChangeHandler launches. onBindingDestroyed cancels that coroutine
 * and detaches the recycler. A loaded collection is published to live data and its tab is scrolled
 * into the centre.
 */
package app.picker.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.picker.collection.MediaCollectionFragment as BaseMediaCollectionFragment
import app.search.MediaSearchFragment
import app.search.SimpleMediaSearchFragment
import app.nativeload.NativeLoaderUtil
import app.view.binding.LinearProgressRecyclerBinding
import animation.DisabledChangeAnimator
import permission.PermissionResult
import giphy.ui.util.ColorUtil
import scroll.ScrollAlignment
import viewutil.ContextProvider
import layoutmanager.SpanLayoutManager
import styling.ThemeUtils
import ui.adapter.collection.MediaCollectionListAdapter
import bindings.ViewBindingHolder
import dialog.DialogUtils
import views.ViewFinder
import com.galdafen.droid.picker.provider.media.MediaCollection
import com.galdafen.droid.picker.provider.media.MediaFile
import com.galdafen.droid.picker.ui.fragment.collection.data.CollectionState
import com.google.android.material.progressindicator.LinearProgressIndicator
import kotlinx.coroutines.Job

abstract class MediaCollectionFragment<M : MediaFile, C : MediaCollection> :
    BaseMediaCollectionFragment<M, C, LinearProgressRecyclerBinding>() {

    /**
     * Latest coroutine launched by StateChangeHandler; each launch replaces it, and
     * onBindingDestroyed cancels and clears it.
     */
    var job: Job? = null


    companion object {
        /**
         * Index 0 makes StateChangeHandler treat its payload as a StateChange.
         */
        const val initialIndex = 0
    }

    override fun createSearchFragment(): MediaSearchFragment {
        return SimpleMediaSearchFragment()
    }

    /**
     * Clears the recycler's adapter so it stops referencing the released adapter.
     */
    final override fun onAdapterReleased(p: MediaCollectionListAdapter) {
        getBinding().tabRecyclerView.adapter = null
    }

    final override fun bindAdapter(p: MediaCollectionListAdapter) {
        // The handler is built with initialIndex, so the adapter's callbacks take its StateChange
        // branch.
        p.setSelectOnBinding(StateChangeHandler(this, initialIndex))
        getBinding().tabRecyclerView.adapter = p
    }

    final override fun onCollectionLoaded(collection: MediaCollection, index: Int) {
        val newData = CollectionState.Visible(collection)

        // The cast requires the live data for this fragment id to be mutable; any other type
        // throws ClassCastException.
        DialogUtils.setLiveValue(
            getCollectionStateLiveData(getCollectionFragmentId()) as MutableLiveData<CollectionState>,
            newData
        )
        ContextProvider.scrollToCenter(getBinding().tabRecyclerView, index, ScrollAlignment.CENTER, 50f, 8)
    }

    /**
     * Throws ClassCastException unless the holder is a LinearProgressRecyclerBinding.
     */
    final override fun findSearchContainer(binding: ViewBindingHolder): FrameLayout {
        return (binding as LinearProgressRecyclerBinding).mediaListContainer
    }


    final override fun findCollectionContainer(root: ViewBindingHolder): FrameLayout? {
        return (root as LinearProgressRecyclerBinding).frameTwo
    }


    /**
     * Visibility is computed from a fresh getPermissionStatus() call rather than from status.
     */
    override fun onPermissionStatusChanged(status: PermissionResult) {
        NativeLoaderUtil.setVisibilityChecked(
            2, getBinding().tabRecyclerView,
            hasRequiredPermission(getPermissionStatus())
        )

    }

    /**
     * The layout is inflated without attaching it to container, and the required children are
     * looked up one after another. missingId always holds the id being checked, so a failure names
     * the first absent view.
     */
    final override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LinearProgressRecyclerBinding {
        val view = inflater.inflate(R.layout.layout_collection_page_one, container, false)
        // Id of the view that could not be found, reported in the exception below
        var missingId = 2131362595
        val mediaListContainer = ViewFinder.findChildViewById(view, 2131362595) as FrameLayout?
        if (mediaListContainer != null) {
            missingId = 2131362888
            val frameTwo = ViewFinder.findChildViewById(view, 2131362888) as FrameLayout?
            if (frameTwo != null) {
                missingId = 2131363105
                val progress = ViewFinder.findChildViewById(view, 2131363105) as LinearProgressIndicator?
                if (progress != null) {
                    missingId = 2131363106
                    val tabRecyclerView = ViewFinder.findChildViewById(view, 2131363106) as RecyclerView?
                    if (tabRecyclerView != null) {
                        return LinearProgressRecyclerBinding(
                            view as ConstraintLayout,
                            mediaListContainer,
                            frameTwo,
                            progress,
                            tabRecyclerView
                        )
                    }
                }
            }
        }
        // For example, if the second lookup returns null, missingId still holds 2131362888, and
        // that resource's name appears in the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The job is cancelled before the views are detached, so a pending coroutine cannot act on
     * this binding. Nulling the layout manager and adapter drops the recycler's references to
     * them.
     */
    override fun onBindingDestroyed(param: LinearProgressRecyclerBinding) {
        super.onBindingDestroyed(param)
        val job: Job? = this.job
        if (job != null) {
            job.cancel(null)
        }
        this.job = null
        param.tabRecyclerView.layoutManager = null
        param.tabRecyclerView.adapter = null
    }

    override fun onBindingCreated(holder: LinearProgressRecyclerBinding, savedInstanceState: Bundle?) {
        super.onBindingCreated(holder, savedInstanceState)
        // The indicator uses the theme's primary colour, and its track uses the same colour at
        // 0.12 alpha.
        holder.progress.setIndicatorColor(*intArrayOf(theme.primaryColor))
        holder.progress.setTrackColor(ColorUtil.withAlpha(0.12f, theme.primaryColor))

        val surfaceColor = theme.surfaceColor
        holder.root.setBackgroundColor(surfaceColor)
        val recyclerView = holder.tabRecyclerView
        ThemeUtils.applyTheme(recyclerView, theme)
        getContext()
        // Each new binding gets a fresh layout manager, matching the one cleared in
        // onBindingDestroyed.
        recyclerView.layoutManager = SpanLayoutManager(0, 1)
        val defaultItemAnimator = DisabledChangeAnimator()
        recyclerView.itemAnimator = defaultItemAnimator
    }


}
