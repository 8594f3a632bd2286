package app.search

import app.debug.Debugger
import app.animation.SessionInsetsFragment
import app.animation.ViewBindingFragment
import app.picker.collection.MediaCollectionFragment
import app.viewbinding.ViewBindingHolder
import com.galdafen.droid.picker.ui.data.theme.MediaTheme

abstract class MediaSearchFragment<VB: ViewBindingHolder>: ViewBindingFragment<VB>() {
    val theme: MediaTheme
        get() = collectionFragment.mediaTheme

    /**
     * Resolves on every access and requires the parent fragment to be a MediaCollectionFragment;
     * any other parent, or none, goes to Debugger.fail instead of returning null.
     */
    val collectionFragment: MediaCollectionFragment
        get() = parentFragment.let {
            (it as? SessionInsetsFragment)?.let { collection ->
                collection as? MediaCollectionFragment
            }
        } ?: Debugger.fail(
            "Media Search Fragment is not attached to a parent MediaCollectionFragment",
            "bcl_user_interface"
        )

    /**
     * Called from outside this fragment to reset the search field; subclasses decide how.
     */
    abstract fun clearSearchText()

}
