package app.search

import logging.failWithLog
import app.animation.SessionInsetsFragment
import app.animation.ViewBindingFragment
import app.picker.collection.MediaCollectionFragment
import androidx.viewbinding.ViewBinding
import com.galdafen.droid.picker.ui.data.theme.MediaTheme

abstract class MediaSearchFragment<VB: ViewBinding>: ViewBindingFragment<VB>() {
    val theme: MediaTheme
        get() = collectionFragment.getMediaTheme()

    /**
     * Resolves on every access and requires the parent fragment to be a MediaCollectionFragment;
     * any other parent, or none, goes to failWithLog instead of returning null.
     */
    val collectionFragment: MediaCollectionFragment<*, *, *>
        get() = parentFragment.let {
            (it as? SessionInsetsFragment)?.let { collection ->
                collection as? MediaCollectionFragment<*, *, *>
            }
        } ?: failWithLog(
            "Media Search Fragment is not attached to a parent MediaCollectionFragment",
            "bcl_user_interface"
        )

    /**
     * Called from outside this fragment to reset the search field; subclasses decide how.
     */
    abstract fun clearSearchText()

}
