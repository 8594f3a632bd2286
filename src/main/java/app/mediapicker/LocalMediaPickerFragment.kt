/*
 * Shows local media collections in a recycler, plugged into the base MediaCollectionFragment's
 * binding and adapter lifecycle. A MediaStoreWatcher registers this fragment as a listener when
 * the binding is created and unregisters it when the binding is destroyed. URI notifications,
 * captured media and taps on the partial permission message all call scheduleLayoutRefresh.
 * Permission changes decide whether that message is visible.
 */
package app.mediapicker

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.galdafen.droid.minovan.R
import app.picker.ItemDiffCallback
import app.view.binding.LinearProgressRecyclerBinding
import app.nativeload.NativeLoaderUtil
import app.picker.collection.MediaCollectionFragment
import app.dialog.BasePermissionFragment
import app.dialog.PermissionDialogFragment
import android.net.Uri
import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import com.galdafen.droid.picker.provider.media.MediaCollection
import com.galdafen.droid.common.permission.data.PermissionResult
import com.galdafen.droid.common.permission.data.PermissionResult.PartialGranted
import com.galdafen.droid.picker.provider.media.MediaFile
import com.galdafen.droid.picker.provider.vendor.local.data.collection.LocalMediaCollection
import com.galdafen.droid.picker.provider.vendor.local.data.file.LocalMediaFile
import com.galdafen.droid.picker.ui.data.config.MediaCollectionConfig
import com.galdafen.droid.picker.ui.data.config.layout.ListLayout
import com.galdafen.droid.picker.ui.data.config.paging.PagingConfigCompat
import com.galdafen.droid.picker.ui.data.theme.MediaTheme
import com.galdafen.droid.picker.ui.fragment.permission.utils.PermissionStatus
import com.galdafen.droid.picker.ui.fragment.utils.capture.CapturedMedia
import app.util3.checkPermissionResults
import app.mediastore.MediaStoreWatcher
import app.links.UriCallback
import ui.adapter.collection.MediaCollectionListAdapter
import picker.local.collection.ConfigurableLambda

public abstract class LocalMediaPickerFragment :
    MediaCollectionFragment<LocalMediaFile, LocalMediaCollection, LinearProgressRecyclerBinding>(),
    UriCallback {

    /**
     * Created on first access in onBindingCreated, so a single watcher instance serves both the
     * register and the unregister call.
     */
    private val registryLazy = lazy {
        MediaStoreWatcher(requireContext())
    }

    /**
     * Wraps the checked permission results in the Local status that onPermissionStatusChanged
     * later inspects.
     */
    override fun getPermissionStatus(): PermissionStatus.Local =
        PermissionStatus.Local(
            checkPermissionResults(requireContext(), permissionResults)
        )

    override fun createPermissionFragment(): BasePermissionFragment<*> = PermissionDialogFragment()
    override fun createAdapter(): MediaCollectionListAdapter {
        @Suppress("UNCHECKED_CAST")
        val adapter = MediaCollectionListAdapter(ItemDiffCallback(1) as DiffUtil.ItemCallback<MediaCollection>)
        // A new Bundle is always empty, so ListLayout gets null as its first argument.
        val bundle = Bundle()
        val layout = ListLayout(if (bundle.isEmpty) null else bundle, null)
        // The paging config gets a page size of 50, an initial load of 150, and 450 (three times
        // the initial load) as its fourth argument.
        val initialLoadSize = 50 * 3
        val pagingConfig = PagingConfigCompat(50, initialLoadSize, true, initialLoadSize * 3, Int.MAX_VALUE, Int.MIN_VALUE)
        // The collection config is built but not handed to the adapter.
        MediaCollectionConfig(null, layout, pagingConfig)
        adapter.theme = MediaTheme.DEFAULT
        adapter.addLoadStateListener(ConfigurableLambda(adapter, 9))
        return adapter
    }

    override fun onPermissionStatusChanged(status: PermissionStatus) {
        super.onPermissionStatusChanged(status)
        if (status is PermissionStatus.Local) {
            // Null entries are skipped. Whether any remaining result is a PartialGranted is what
            // is passed on for the partialPermissionErrorTextView.
            val hasPartialGrant = (status.result as Iterable<PermissionResult?>)
                .asSequence()
                .filterNotNull()
                .any { result ->
                    result is PartialGranted
                }
            NativeLoaderUtil.setVisibilityChecked(2, requiredBinding.root.findViewById<TextView>(R.id.partialPermissionErrorTextView), hasPartialGrant)
        }
    }

    override fun onUriReceived(uri: Uri) {
        scheduleLayoutRefresh()
    }

    override fun onMediaCaptured(mediaFile: MediaFile, media: CapturedMedia) {
        super.onMediaCaptured(mediaFile, media)
        scheduleLayoutRefresh()
    }

    override fun onBindingDestroyed(binding: LinearProgressRecyclerBinding) {
        super.onBindingDestroyed(binding)
        // Unregisters the same watcher instance that onBindingCreated registered.
        registryLazy.value.unregisterMediaStoreListener(this@LocalMediaPickerFragment)
    }

    override fun onBindingCreated(
        binding: LinearProgressRecyclerBinding,
        savedInstanceState: Bundle?
    ) {
        super.onBindingCreated(binding, savedInstanceState)
        registryLazy.value.registerMediaStoreListener(this@LocalMediaPickerFragment)

        // The !! makes a layout without partialPermissionErrorTextView fail here, when the binding
        // is created.
        val errorTextView = binding.root.findViewById<TextView>(R.id.partialPermissionErrorTextView)!!
        errorTextView.setOnClickListener {
            scheduleLayoutRefresh()
        }
    }

    companion object {
        const val INITIAL_INDEX: Int = 0
    }

    // The album list's layout (layout local_media_picker) and its adapter.
    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): LinearProgressRecyclerBinding {
        // Inflated without attaching to container. The layout's root must be a ConstraintLayout
        // for the cast to succeed, and the four looked-up views go into the binding in this order.
        val view = inflater.inflate(R.layout.local_media_picker, container, false)
        return LinearProgressRecyclerBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.localPickerSearch),
            view.findViewById(R.id.localPickerMediaList),
            view.findViewById(R.id.localPickerProgress),
            view.findViewById(R.id.localPickerAlbums)
        )
    }

    override fun findSearchContainer(binding: LinearProgressRecyclerBinding): FrameLayout? = binding.frameOne

    override fun findCollectionContainer(binding: LinearProgressRecyclerBinding): FrameLayout = binding.frameTwo

    override fun bindAdapter(adapter: MediaCollectionListAdapter) {
        // Uses requiredBinding because an adapter is only bound while a view binding exists.
        requiredBinding.recyclerView.adapter = adapter
    }

    override fun onAdapterReleased(adapter: MediaCollectionListAdapter) {
        // Uses the nullable binding, so releasing the adapter after the binding is gone does
        // nothing instead of failing.
        binding?.recyclerView?.adapter = null
    }
}
