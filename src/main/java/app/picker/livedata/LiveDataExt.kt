package app.picker.livedata

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * Sets the value at once on the main thread; from any other thread it is posted to the main thread.
 */
fun <T> MutableLiveData<T>.setOrPostValue(value: T) {
    // postValue coalesces: several posts before the main thread runs deliver only the last value.
    if (Looper.myLooper() == Looper.getMainLooper()) this.value = value else postValue(value)
}
