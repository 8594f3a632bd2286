/*
 * Resets the fragment for a new search result: enables search, saves any loaded collection list,
 * drops the media list fragment, pauses, then shows the request.
 */
package app.picker.collection

import android.os.Bundle
import app.picker.result.SearchQueryResult
import com.galdafen.droid.picker.ui.fragment.collection.data.SavedResult
import com.galdafen.droid.picker.ui.fragment.collection.data.SavedResult.MediaCollectionResult
import kotlinx.coroutines.delay

suspend fun MediaCollectionFragment<*, *, *>.resetFragment(resultKey: String, resultBundle: Bundle?) {

    setSearchActivated(true)

    // Only a previously loaded MediaCollectionResult triggers saving and removing the media list.
    if ((viewModelLifecycle().get<Any>("media_collection_fragment_saved_key_loaded_result") as SavedResult?)
                is MediaCollectionResult
    ) {
        saveAndRemoveMediaList()
    }

    // Drop the current media list fragment before showing the new request
    childFragmentManager.findFragmentByTag(getMediaListFragmentTag())
        ?.let { childFragmentManager.beginTransaction().remove(it).commit() }

    // commit() only schedules the removal; this 800 ms pause follows it.
    delay(800)

    showMediaRequest(
        SearchQueryResult(resultKey, resultBundle)
    )
}
