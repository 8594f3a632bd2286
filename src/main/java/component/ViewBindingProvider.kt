package component

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Creates the view binding of a fragment's view.
 */
interface ViewBindingProvider<VB : ViewBinding> {
    /**
     * container may be null, so implementations must not rely on a parent.
     */
    fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB
}
