/*
 * Ties a ViewBinding to the fragment's view lifecycle. onCreateView inflates and stores it,
 * onViewCreated hands it to onBindingCreated and then to any queued actions, and onDestroyView
 * reports it to onDestroyBinding and clears it. runWhenBound runs an action at once while a
 * binding exists and otherwise queues it.
 */
package app.animation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import component.ViewBindingProvider
import logging.failWithLog
import insets.EditorMode
import androidx.viewbinding.ViewBinding
import androidx.core.view.WindowInsetsCompat

abstract class ViewBindingFragment<VB : ViewBinding> : SessionInsetsFragment(), ViewBindingProvider<VB> {

    companion object {
        const val INITIAL_STATE = 0
    }

    var binding: VB? = null

    private val pendingBindingActions by lazy { ArrayList<(VB) -> Unit>() }

    /**
     * The inherited insets observers call this. If an emission arrives while no binding is set,
     * requireBinding throws through failWithLog.
     */
    final override fun onInsetsChanged() {
        requireBinding()
    }

    final override fun onApplyInsets(insets: EditorMode) {
        requireBinding()
    }

    final override fun onApplyWindowInsets(windowInsets: WindowInsetsCompat) {
        requireBinding()
    }

    fun runWhenBound(action: (VB) -> Unit) {
        binding?.let(action)
            ?: pendingBindingActions.add(action)
    }

    fun requireBinding(): VB = binding ?: failWithLog(
        "ViewBinding is not set. Check the implementation of onCreateViewBinding() and onCreateView().",
        "bcl_user_interface"
    )

    open fun onDestroyBinding(binding: VB) = Unit

    open fun onBindingCreated(binding: VB, savedInstanceState: Bundle?) = Unit

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = run {
        onCreateViewBinding(inflater, container)
            .also { binding = it }
            .root
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Queued actions are dropped so that none of them runs against the binding of a later
        // view. onDestroyBinding sees the binding before it is set to null.
        pendingBindingActions.clear()
        binding?.let(::onDestroyBinding)
        binding = null
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because super runs first, the insets observers are registered before onBindingCreated
        // and the queued actions. Queued actions run in the order they were added.
        binding?.let { binding ->
            onBindingCreated(binding, savedInstanceState)
            pendingBindingActions.forEach {
                it(binding)
            }
            pendingBindingActions.clear()
        }
    }
}
