package app.media.picker2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import logging.failWithLog
import com.galdafen.droid.picker.ui.fragment.MediaFragmentCore
import component.ViewBindingProvider

/**
 * Holds the view binding between onCreateContentView() and onDestroyView(); subclasses read it
 * through requiredBinding once the view exists.
 */
abstract class BindingFragment<VB : ViewBinding> : MediaFragmentCore(), ViewBindingProvider<VB> {

    // Actions queued by runWhenBound() while no binding exists yet
    val pendingActions by lazy { ArrayList<(VB) -> Unit>() }
    var binding: VB? = null
    val requiredBinding: VB
        get() = binding ?: failWithLog(
            "ViewBinding is not set. Check the implementation of onCreateViewBinding() and onCreateView().",
            "bcl_user_interface"
        )

    fun hasBinding(): Boolean = binding != null

    open fun onBindingDestroyed(binding: VB) {}

    open fun onBindingCreated(binding: VB, savedState: Bundle?) {}

    final override fun onCreateContentView(inflater: LayoutInflater, layout: FrameLayout): View {
        val created = onCreateViewBinding(inflater, layout)
        binding = created
        return created.root
    }

    /**
     * Final so the queue is always dropped and onBindingDestroyed() runs before the binding is
     * nulled; queued actions never outlive the view they targeted.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        pendingActions.clear()
        binding?.let {
            onBindingDestroyed(it)
        }
        binding = null
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
        // The binding is handed to onBindingCreated() first, then queued actions run in insertion
        // order and the queue is emptied so none runs twice.
        binding?.let { binding ->
            onBindingCreated(binding, savedState)
            pendingActions.forEach { it(binding) }
            pendingActions.clear()
        }
    }

    // Runs the action now if the binding exists, otherwise once the view is created
    fun runWhenBound(action: (VB) -> Unit) {
        // If the binding exists the action runs at once and is not queued; otherwise it waits for
        // onViewCreated() and is dropped if the view is destroyed first.
        binding?.let(action) ?: pendingActions.add(action)
    }

    companion object {
        const val START_INDEX = 0
    }
}
