package app.picker.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Where the picker's collectors run: their MediaStore queries block, so off the main thread.
 */
object PickerDispatchers {
    /**
     * The IO pool is shared app-wide, so blocking queries here compete with other IO work.
     */
    val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO
}
