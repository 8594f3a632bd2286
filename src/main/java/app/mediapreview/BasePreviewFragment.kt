/*
 * Base for preview fragments nested under a MediaFragmentCore, which holds the preview container
 * and the current PreviewInfo. Every helper walks up the parentFragment chain to reach that core,
 * so without one the lookups return null or getPreviewLayout throws. showPreview and
 * dismissPreview change the container through runOnChildViewAnimation or hideView unless the
 * subclass hooks return true. The schedule variants post the work to the root view and run it
 * inline if posting fails. previewVisible is set in onStart as a pending show and consumed by
 * showPreview.
 */
package app.mediapreview

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import app.animation.ViewBindingFragment
import com.galdafen.droid.picker.provider.media.MediaFile
import com.galdafen.droid.picker.ui.fragment.MediaFragmentCore
import com.galdafen.droid.picker.ui.fragment.utils.preview.PreviewInfo
import app.nativeload.NativeLoaderUtil.setVisibilityChecked as runOnChildViewAnimation
import app.nativeload.NativeLoaderUtil.hideView
import logging.Logger
import androidx.core.view.OneShotPreDrawListener as PreDrawHelper
import androidx.viewbinding.ViewBinding

/**
 * A base Fragment class for displaying media previews within a parent [MediaFragmentCore].
 * Extends [ViewBindingFragment] and shows or dismisses the preview container of that parent.
 */


abstract class BasePreviewFragment<VB : ViewBinding> : ViewBindingFragment<VB>() {

    companion object {
        const val ZERO = 0
    }

    var previewVisible = false
    abstract fun bindMedia(mediaFile: MediaFile)

    fun scheduleDismiss() {
        // View.post returns false when the runnable cannot be queued, so the dismissal then runs
        // immediately. The argument 0 here and 1 in scheduleShowPreview are the only difference
        // between the two.
        if (!requireBinding().root.post(SwitchRunnable(this@BasePreviewFragment, 0))) {
            dismissPreview()
        }
    }

    fun findMediaCore(): MediaFragmentCore? {
        var parent: Fragment? = parentFragment
        // Stops at the nearest MediaFragmentCore ancestor; yields null when the chain ends first.
        while (parent != null && parent !is MediaFragmentCore) {
            parent = parent.parentFragment
        }
        return parent as MediaFragmentCore?
    }


    /**
     * Retrieves the layout container where media previews are displayed.
     *
     * @return The `FrameLayout` used for displaying previews.
     * @throws IllegalStateException If no parent [MediaFragmentCore] is found.
     */
    fun getPreviewLayout(): FrameLayout {
        return findMediaCore()?.requireBinding()?.previewMediaContainer ?: error("No parent media fragment found!")
    }

    /**
     * Checks whether the preview screen is currently visible.
     *
     * @return `true` if the preview screen is visible; `false` otherwise.
     */
    fun isPreviewVisible(): Boolean {
        // Also false when no core is found, since null never equals VISIBLE.
        return findMediaCore()?.requireBinding()?.previewMediaContainer?.visibility == View.VISIBLE;
    }


    open fun onDismissPreview(previewContainer: FrameLayout, mediaFilePosition: PreviewInfo.Position?): Boolean {
        return false
    }

    open fun onShowPreview(previewContainer: FrameLayout, mediaFilePosition: PreviewInfo.Position?): Boolean {
        return false
    }

    /**
     * Dismisses the preview, resets the preview state and clears the parent's preview info.
     */
    fun dismissPreview() {
        try {
            // Reset first so the flag is cleared even if a later step throws.
            previewVisible = false
            val layout = getPreviewLayout()
            var info = findMediaCore()?.previewInfo
            // A hook returning true takes over hiding the container; otherwise it is hidden here.
            if (!onDismissPreview(layout, info?.position)) {
                hideView(getPreviewLayout(), true)
            }
            setPreviewInfo(null)
        } catch (e: Exception) {
            Logger.logError("Failed to perform dismiss", "bcl_file_picker", e)
            // Repeats the reset; runCatching swallows a second failure, for example when no core
            // exists and getPreviewLayout throws again.
            runCatching {
                previewVisible = false
                hideView(getPreviewLayout(), true)
                setPreviewInfo(null)
            }
        }
    }

    fun showPreview() {
        try {
            findMediaCore()?.notifyMediaUpdated()
            // Consumes the pending show set by onStart: the container is passed on, the flag
            // cleared, and the hook receives a null position with its result ignored.
            if (previewVisible) {
                runOnChildViewAnimation(3, getPreviewLayout(), false)
                this.previewVisible = false
                onShowPreview(getPreviewLayout(), null)
                return
            }
            val layout = getPreviewLayout()
            var info = findMediaCore()?.previewInfo
            // If the hook declines, the default path passes the container to
            // runOnChildViewAnimation instead.
            if (!onShowPreview(layout, info?.position)) {
                runOnChildViewAnimation(3, getPreviewLayout(), false)
                previewVisible = false
            }
        } catch (e: Exception) {
            Logger.logError("Failed to perform show preview", "bcl_file_picker", e)

            // After a failure the dismissal is queued rather than run inline.
            scheduleDismiss()
        }
    }

    fun setPreviewInfo(info: PreviewInfo?) {
        findMediaCore()?.previewInfo = info
    }

    fun scheduleShowPreview() {
        if (!requireBinding().root.post(SwitchRunnable(this@BasePreviewFragment, 1))) {
            showPreview()
        }
    }

    final override fun viewModelLifecycle(): SavedStateHandle {
        val parent = findMediaCore()
        // Uses the core's handle when one exists, else this fragment's own.
        return parent?.viewModelLifecycle() ?: super.viewModelLifecycle()
    }

    final override fun onStart() {
        super.onStart()
        if (findMediaCore() != null) {
            val info = findMediaCore()?.previewInfo
            if (info != null) {
                // Only when info exists but the container is hidden: marks a pending show and
                // defers the container call until just before the root's next draw, which the
                // invalidate requests.
                if (!isPreviewVisible()) {
                    previewVisible = true
                    val view = requireBinding().root
                    PreDrawHelper.add(view) {
                        runOnChildViewAnimation(3, getPreviewLayout(), true)
                    }
                    requireBinding().root.invalidate()
                }
            }
        }
    }
}
