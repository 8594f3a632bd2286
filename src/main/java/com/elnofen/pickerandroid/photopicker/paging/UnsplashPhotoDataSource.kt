package com.elnofen.pickerandroid.photopicker.paging

import androidx.paging.PageKeyedDataSource
import com.elnofen.pickerandroid.photopicker.domain.Repository
import com.galdafen.droid.picker.provider.vendor.unsplash.data.UnsplashPhoto
import java.io.IOException

/**
 * The pages of the photos found for [query], or of all photos when it is blank; a page's key is its number, from 1.
 * A page shorter than asked for is the last. A later page that fails goes to [onError] and ends the list.
 */
class UnsplashPhotoDataSource(
    private val repository: Repository,
    private val query: String,
    private val onError: (Throwable) -> Unit,
) : PageKeyedDataSource<Int, UnsplashPhoto>() {

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, UnsplashPhoto>) {
        // Always starts at page 1. A failure is not caught here, so it reaches the code that
        // builds the list.
        val photos = load(1, params.requestedLoadSize)
        // With a requested size of 20, a full first page of 20 points to page 2. A page of 19 or
        // fewer has no next key.
        callback.onResult(photos, null, if (photos.size < params.requestedLoadSize) null else 2)
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, UnsplashPhoto>) {
        // Page 1 is the first page, so there is never anything before it.
        callback.onResult(emptyList(), null)
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, UnsplashPhoto>) {
        // A failed page reports its error and counts as empty. The null next key then ends the
        // list, so scrolling does not retry. Only IOException is caught; other errors escape to
        // the fetch thread.
        val photos = try {
            load(params.key, params.requestedLoadSize)
        } catch (error: IOException) {
            onError(error)
            emptyList()
        }
        callback.onResult(photos, if (photos.size < params.requestedLoadSize) null else params.key + 1)
    }

    private fun load(page: Int, perPage: Int): List<UnsplashPhoto> =
        if (query.isBlank()) repository.loadPhotos(page, perPage)
        else repository.searchPhotos(query, page, perPage).itemList
}
