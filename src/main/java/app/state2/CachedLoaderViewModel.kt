package app.state2

import android.app.Application
import kg.h_2

class CachedLoaderViewModel(application: Application) : androidx.lifecycle.a_2() {
    /**
     * One-entry cache keyed by source hash; a different hash replaces the entry rather than adding
     * one.
     */
    var primaryCache: Pair<String, h_2>? = null
    var secondaryCache: Pair<String, h_2>? = null

    /**
     * Returns the cached value only when the hash matches; otherwise runs loader and stores its
     * result. Concurrent calls with a new hash may each run loader.
     */
    suspend fun getOrLoadPrimary(sourceHash: String, loader: suspend () -> h_2): h_2 {
        if (primaryCache?.first == sourceHash) {
            val cached = primaryCache?.second
            if (cached is h_2) {
                return cached
            }
        }
        val collection = loader()
        primaryCache = Pair(sourceHash, collection)
        return collection
    }

    /**
     * Same one-entry policy as the primary cache, kept separately so the two sources never evict
     * each other.
     */
    suspend fun getOrLoadSecondary(sourceHash: String, loader: suspend () -> h_2): h_2 {
        if (secondaryCache?.first == sourceHash) {
            val cached = secondaryCache?.second
            if (cached is h_2) {
                return cached
            }
        }
        val collection = loader()
        secondaryCache = Pair(sourceHash, collection)
        return collection
    }
}
