package com.elnofen.pickerandroid.photopicker.presentation

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.elnofen.pickerandroid.photopicker.domain.Repository
import com.elnofen.pickerandroid.photopicker.paging.UnsplashPhotoDataSource
import com.galdafen.droid.picker.provider.vendor.unsplash.data.UnsplashPhoto
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor

/**
 * The picker's state: [loading] while a search waits for its first page, [message] when a page could not be had,
 * [photos] the pages of the last search and [empty] whether it found nothing.
 */
class UnsplashPickerViewModel(private val repository: Repository) : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    /**
     * LiveData hands its last value to each new observer, so a recreated screen receives the last
     * message again.
     */
    val message = MutableLiveData<String>()
    private val results = MutableLiveData<PagedList<UnsplashPhoto>>()
    val photos: LiveData<PagedList<UnsplashPhoto>> = results
    val empty = MutableLiveData<Boolean>()

    /**
     * Results and page notifications are posted here so that they run on the main thread, where
     * LiveData values are set.
     */
    private val mainThread = Handler(Looper.getMainLooper())
    private var search: Disposable? = null

    /** Shows the photos found for [query], or all photos when it is blank; a search still running is dropped. */
    fun search(query: String) {
        // Disposing first means an older search can no longer deliver after a newer one.
        search?.dispose()
        loading.value = true
        // Trimming turns a query of only spaces into a blank one, which lists all photos.
        search = Single.fromCallable { pagedList(query.trim()) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from { mainThread.post(it) })
            .subscribe(
                ListTransformFunction({ list: PagedList<UnsplashPhoto> -> onPhotos(list) }, 0),
                ListTransformFunction({ error: Throwable -> onError(error) }, 0)
            )
    }

    /** Builds the list with its first page; later pages load on the IO threads as the list is read. */
    private fun pagedList(query: String): PagedList<UnsplashPhoto> {
        // The initial load and later pages both ask for 20, which keeps page numbers aligned. With
        // an initial load of 60 and pages of 20, page 2 would repeat items 21 to 40.
        val config = PagedList.Config.Builder().setPageSize(PAGE_SIZE).setInitialLoadSizeHint(PAGE_SIZE)
            .setEnablePlaceholders(false).build()
        // Errors from later pages arrive on fetch threads, hence postValue.
        return PagedList.Builder(UnsplashPhotoDataSource(repository, query) { message.postValue(describe(it)) }, config)
            .setFetchExecutor { Schedulers.io().scheduleDirect(it) }
            .setNotifyExecutor(Executor { mainThread.post(it) })
            .build()
    }

    private fun onPhotos(list: PagedList<UnsplashPhoto>) {
        loading.value = false
        // Emptiness is judged on the first page only.
        empty.value = list.isEmpty()
        results.value = list
    }

    private fun onError(error: Throwable) {
        loading.value = false
        message.value = describe(error)
    }

    /**
     * A message-less error falls back to its class name, for example "NullPointerException".
     */
    private fun describe(error: Throwable) = error.message ?: error.javaClass.simpleName

    override fun onCleared() {
        // Drops a search still running, so its result never arrives after the ViewModel is gone.
        search?.dispose()
    }

    companion object {
        const val PAGE_SIZE = 20

        @JvmStatic
        fun mapValue(function: Function1<Any?, Any?>, value: Any?): Any? = function(value)

        /**
         * Like mapValue, but the function's result is discarded.
         */
        @JvmStatic
        fun consumeValue(function: Function1<Any?, Any?>, value: Any?) {
            function(value)
        }
    }
}
