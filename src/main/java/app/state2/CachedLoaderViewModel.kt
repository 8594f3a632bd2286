/*
 * Keeps two independent one-entry caches of loaded flows, each keyed by a source hash. While the
 * hash stays the same, the same flow object is returned. A different hash calls the loader and
 * replaces that cache's single entry.
 */
package app.state2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.Flow

class CachedLoaderViewModel(application: Application) : AndroidViewModel(application) {
    var primaryCache: Pair<String, Flow<*>>? = null
    var secondaryCache: Pair<String, Flow<*>>? = null

    suspend fun <T> getOrLoadPrimary(sourceHash: String, loader: suspend () -> Flow<T>): Flow<T> {
        if (primaryCache?.first == sourceHash) {
            val cached = primaryCache?.second
            if (cached is Flow<*>) {
                // The type is not checked, so the stored flow is returned as whatever T the caller
                // asks for.
                @Suppress("UNCHECKED_CAST")
                return cached as Flow<T>
            }
        }
        val collection = loader()
        primaryCache = Pair(sourceHash, collection)
        return collection
    }

    suspend fun <T> getOrLoadSecondary(sourceHash: String, loader: suspend () -> Flow<T>): Flow<T> {
        if (secondaryCache?.first == sourceHash) {
            val cached = secondaryCache?.second
            if (cached is Flow<*>) {
                @Suppress("UNCHECKED_CAST")
                return cached as Flow<T>
            }
        }
        val collection = loader()
        secondaryCache = Pair(sourceHash, collection)
        return collection
    }
}
