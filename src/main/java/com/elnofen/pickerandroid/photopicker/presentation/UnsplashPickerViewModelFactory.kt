/*
 * Builds an UnsplashPickerViewModel with the given repository when a ViewModelProvider asks for
 * it. Asking for any class that is neither UnsplashPickerViewModel nor one of its supertypes
 * throws IllegalArgumentException naming that class.
 */
package com.elnofen.pickerandroid.photopicker.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elnofen.pickerandroid.photopicker.domain.Repository

class UnsplashPickerViewModelFactory(
    private val repository: Repository,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(UnsplashPickerViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return UnsplashPickerViewModel(repository) as T
        }
        throw IllegalArgumentException("unknown model class ${modelClass}")
    }
}
