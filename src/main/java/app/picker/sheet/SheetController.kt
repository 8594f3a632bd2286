package app.picker.sheet

import android.view.View
import androidx.viewbinding.ViewBinding
import app.animation.ViewBindingFragment
import com.galdafen.droid.picker.ui.data.theme.MediaTheme
import com.galdafen.droid.picker.ui.fragment.MediaFragmentCore

/**
 * The sheet that a picker fragment shows in its permission container while its media may not be
 * read (the permission sheets extend it). It is opened each time it resumes while shown.
 */
abstract class SheetController<VB : ViewBinding> : ViewBindingFragment<VB>() {

    /** The colours of the nearest picker fragment above the sheet, or the default ones. */
    val colorScheme: MediaTheme
        get() = generateSequence(parentFragment) { it.parentFragment }
            .filterIsInstance<MediaFragmentCore>()
            .firstOrNull()?.getMediaTheme() ?: MediaTheme.DEFAULT

    /** True while the sheet's view and its container are shown on screen. */
    val isShowing: Boolean
        get() = view?.isShown == true

    /**
     * Does nothing by default. Subclasses override it to act each time the sheet resumes while
     * visible.
     */
    open fun onSheetOpened() = Unit

    override fun onResume() {
        super.onResume()
        // isShown also checks every ancestor, so after dismiss hides the container this is false
        // and onSheetOpened is skipped.
        if (isShowing) onSheetOpened()
    }

    /** Hides the sheet: its container is gone until the host shows it again. */
    fun dismiss() {
        (view?.parent as? View)?.visibility = View.GONE
    }
}
