package app.picker.result

import android.os.Bundle
import com.galdafen.droid.picker.provider.media.MediaCollection

/**
 * What a collection fragment is asked to show: an album's media or a search's.
 */
sealed interface MediaQueryResult

data class CollectionQueryResult(val collection: MediaCollection) : MediaQueryResult

/**
 * Bundle has no content equality, so results holding separate extras Bundles never compare equal.
 */
data class SearchQueryResult(val searchQuery: String, val extras: Bundle?) : MediaQueryResult
