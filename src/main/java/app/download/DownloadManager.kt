package app.download

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galdafen.droid.common.network.data.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The picker's download manager, one per application: copies a remote pick to a local uri with the network
 * component's HTTP client ([UrlToUriDownloader]) and publishes each finished download's status.
 */
class DownloadManager private constructor(private val store: EventStore) {

    /**
     * The first read builds the store's connectivity LiveData; later reads return that same
     * instance.
     */
    val isInternetAvailable: LiveData<Boolean>
        get() = store.isConnected.value

    /**
     * Exposed read-only so observers cannot post; download casts it back to post each result.
     */
    val downloadStates: LiveData<Status> = MutableLiveData()

    /** Downloads [uri] into [outUri] off the main thread. */
    suspend fun download(uri: Uri, outUri: Uri): Status =
        withContext(Dispatchers.IO) { UrlToUriDownloader(uri.toString(), store, outUri, {}, 500L, {}).download() }
            .also { (downloadStates as MutableLiveData<Status>).postValue(it) }

    companion object {
        /**
         * Volatile, so the unlocked read sees a fully built instance.
         */
        @Volatile
        private var instance: DownloadManager? = null

        @JvmStatic
        fun get(context: Context): DownloadManager = instance ?: synchronized(this) {
            // Checked again under the lock so two first callers cannot build two stores.
            instance ?: DownloadManager(EventStore(context.applicationContext)).also { instance = it }
        }
    }
}
