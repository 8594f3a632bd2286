package viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * Keeps a fragment's saved state, [lifecycle], across its recreation.
 */
class SessionViewModel(val lifecycle: SavedStateHandle) : ViewModel()
