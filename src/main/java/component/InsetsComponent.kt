package component

import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import insets.EditorMode

/**
 * What a screen offers its fragments: its insets as they change, and the saved state that
 * survives its recreation.
 */
interface InsetsComponent {
    fun resolveInsets(): LiveData<EditorMode>

    fun resolveWindowInsets(): LiveData<WindowInsetsCompat>

    fun resolveSystemInsets(): LiveData<Unit>

    /**
     * The saved state handle that SavedStateDelegate reads and writes by default.
     */
    fun viewModelLifecycle(): SavedStateHandle
}
