/*
 * Runs a search field that drives the parent collection fragment's media query. It builds its
 * binding by hand, themes the field from the collection's colours, and turns each text change into
 * either an album reload or a search request. Two observers on the collection fragment's LiveData,
 * bound to the view lifecycle, react to the preview collection and to the collection state. The
 * text and cursor end are stored across pause and resume. onPause, onResume and clearSearchText
 * call requireBinding, so the binding must exist when they run.
 */
package app.search

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.lifecycleScope
import app.background.BuildInfo
import androidx.activity.OnBackPressedCallback
import app.minovan.ui.ViewClickHandler
import app.view.binding.MediaSearchBinding
import app.input.activateAndSetViewBounds
import app.util3.findViewInChildren
import com.galdafen.droid.picker.ui.fragment.collection.data.CollectionState
import app.observer.ObserverAdapter
import com.galdafen.droid.picker.ui.fragment.collection.data.SavedResult
import app.picker.result.CollectionQueryResult
import app.picker.result.SearchQueryResult
import app.selection.SelectionRestorer
import app.text.toCharSequence
import android.view.MotionEvent
import colors.withAlpha
import android.content.res.ColorStateList
import androidx.core.graphics.ColorUtils
import app.view.ViewChildren
import com.galdafen.droid.picker.provider.media.MediaCollection
import com.galdafen.droid.picker.ui.fragment.collection.data.SavedResult.MediaSearchResult
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.launch

class SimpleMediaSearchFragment: MediaSearchFragment<MediaSearchBinding>(), TextWatcher {
    companion object {
        const val DEFAULT_VALUE = 0
    }
    /**
     * Looks up each required child in turn and records the ID being sought in missingId. If a
     * lookup returns null, the chain stops there and the thrown NullPointerException names the
     * first missing view's resource. The root is cast to MotionLayout and passed as both root
     * arguments.
     */
    override fun onCreateViewBinding(inflater: LayoutInflater, parent: ViewGroup?): MediaSearchBinding {
        val view = inflater.inflate(2131558539, parent, false)
        var missingId = 2131362066
        val button = view.findViewInChildren(2131362066) as MaterialButton?
        if (button != null) {
            missingId = 2131362890
            val searchEditText = view.findViewInChildren(2131362890) as TextInputEditText?
            if (searchEditText != null) {
                missingId = 2131362893
                val layout = view.findViewInChildren(2131362893) as TextInputLayout?
                if (layout != null) {
                    val root = view as MotionLayout
                    return MediaSearchBinding(root, button, searchEditText, layout, root)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Undoes the addTextChangedListener from onBindingCreated, so a destroyed binding no longer
     * feeds onTextChanged.
     */
    override fun onDestroyBinding(binding: MediaSearchBinding) {
        binding.searchEditText.removeTextChangedListener(this)
    }

    override fun clearSearchText() {
        requireBinding().searchEditText.activateAndSetViewBounds()
    }

    /**
     * Picks white under a dark surface (luminance below 0.5) and black otherwise. It then lays the
     * surface colour over that base at the alpha produced by withAlpha and returns an opaque
     * colour.
     */
    fun getContrastBackgroundColor(): Int {
        val theme = theme
        val isDarkSurface = ColorUtils.calculateLuminance(theme.surfaceColor) < 0.5
        val baseColor = if (isDarkSurface) Color.WHITE else Color.BLACK
        val overlayColor = withAlpha(if (isDarkSurface) 0.9f else 0.95f, theme.surfaceColor)
        // blend the translucent surface colour over the opaque base colour
        val alpha = (overlayColor shr 24 and 0xff) / 255.0f
        val inverseAlpha = 1.0f - alpha
        // Each channel is a weighted mix of two 0 to 255 values, truncated by toInt. If the
        // overlay alpha is 0.9 over white, a black surface gives 0 × 0.9 + 255 × 0.1 = 25.5, so
        // each channel becomes 25.
        return Color.rgb(
            ((overlayColor shr 16 and 0xff) * alpha + (baseColor shr 16 and 0xff) * inverseAlpha).toInt(),
            ((overlayColor shr 8 and 0xff) * alpha + (baseColor shr 8 and 0xff) * inverseAlpha).toInt(),
            ((overlayColor and 0xff) * alpha + (baseColor and 0xff) * inverseAlpha).toInt()
        )
    }

    override fun onBindingCreated(binding: MediaSearchBinding, savedInstanceState: Bundle?) {
        val theme = theme
        binding.root.setBackgroundColor(theme.surfaceColor)
        with(binding.layout) {
            val startColor = withAlpha(0.54f, theme.onSurfaceColor)
            setStartIconTintList(ColorStateList.valueOf(startColor))
            setEndIconTintList(ColorStateList.valueOf(withAlpha(0.54f, theme.onSurfaceColor)))
            // Both the view background and the text box background get the contrast colour, which
            // is computed afresh on each call.
            setBackgroundColor(getContrastBackgroundColor())
            boxBackgroundColor = getContrastBackgroundColor()
        }

        val hintColor = withAlpha(0.32f, theme.onSurfaceColor)
        with(binding.searchEditText){
            setHintTextColor(hintColor)
            setTextColor(withAlpha(0.87f,theme.onSurfaceColor))
        }
        binding.button.setTextColor(withAlpha(0.87f,theme.onSurfaceColor))
        // The cursor colour is set only on Q and later; older versions keep the default cursor.
        if(BuildInfo.isSdkAtLeast(Build.VERSION_CODES.Q))
            binding.layout.setCursorColor(ColorStateList.valueOf(theme.onSurfaceColor))
        // The back callback is registered with viewLifecycleOwner, so the dispatcher drops it when
        // the view is destroyed.
        registerSearchBackPress()

        // Clearing the text fires onTextChanged with empty text, which leads to the album-reload
        // path.
        binding.layout.setEndIconOnClickListener {
            binding.searchEditText.text?.clear()
        }

        with(binding.searchEditText) {
            addTextChangedListener(this@SimpleMediaSearchFragment)
            setOnEditorActionListener(EditorActionHandler(binding, 0))
            setOnTouchListener { _, event -> onSearchTouched(event) }
        }
        // Both observers use viewLifecycleOwner and the collection fragment's own ID, so they stop
        // with this view.
        collectionFragment.run {
            getPreviewCollectionLiveData(getCollectionFragmentId()).observe(
                this@SimpleMediaSearchFragment.viewLifecycleOwner,
                ObserverAdapter(SearchVisibilityCallback(binding, 0), 4)
            )
            getCollectionState(getCollectionFragmentId()).observe(
                this@SimpleMediaSearchFragment.viewLifecycleOwner,
                ObserverAdapter({ state: Any? -> onCollectionState(binding, state) }, 2)
            )
        }
        binding.button.setOnClickListener(ViewClickHandler(16, binding.button, this))
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Blank input becomes "" and the rest is trimmed. The result is compared with the query of the
     * last loaded result, which is "" when that result is not a search. If the loaded search is
     * "cats" and the field reads " cats ", nothing happens. Requests are sent only while search is
     * activated and media is permitted.
     */
    override fun onTextChanged(char: CharSequence?, start: Int, before: Int, count: Int) {
        val text = char?.toCharSequence()
        val rawQuery = text?.toString()
        val normalizedQuery = if (rawQuery == null || rawQuery.isBlank()) "" else rawQuery
        // fails fast when no longer attached to the collection fragment
        collectionFragment
        val query: String = normalizedQuery.trim()
        val loadedResult = collectionFragment.viewModelLifecycle().get<Any>("media_collection_fragment_saved_key_loaded_result") as SavedResult?
        val loadedQuery = if (loadedResult is MediaSearchResult) loadedResult.searchQuery else ""
        if (loadedQuery != query) {
            val fragment = collectionFragment
            if (fragment.isSearchActivated() && fragment.isMediaPermitted()) {
                // Cancels any pending search first, so only the latest text can reach
                // showMediaRequest.
                fragment.searchJob?.cancel()
                // When the query yields no char sequence, the selected album is shown again as a
                // CollectionQueryResult. With no album selected, the collection is reloaded.
                if (query.toCharSequence() == null) {
                    val collection: MediaCollection? = fragment.mediaAdapter?.selectedCollection
                    if (collection != null) {
                        fragment.showMediaRequest(CollectionQueryResult(collection))
                    } else {
                        fragment.loadCollection(true)
                    }
                } else {
                    // The job runs in the collection fragment's lifecycleScope and is stored in
                    // searchJob, so the next keystroke cancels it.
                    fragment.searchJob = fragment.lifecycleScope.launch {
                        fragment.showMediaRequest(SearchQueryResult(query, null))
                    }
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun onPause() {
        super.onPause()
        // Stores the cursor end in viewModelLifecycle so the value outlives the pause.
        viewModelLifecycle()["simple_search_media_fragment_saved_key_edit_text_selection_end"] = requireBinding().searchEditText.selectionEnd
    }

    override fun onResume() {
        super.onResume()
        // Restores the field text from the last loaded search result, or "" when the result is not
        // a search. Because this text matches the loaded query, the onTextChanged fired by setText
        // normally sends no new request.
        val loadedResult = collectionFragment.viewModelLifecycle().get<Any>("media_collection_fragment_saved_key_loaded_result") as SavedResult?
        val query: String = if (loadedResult is MediaSearchResult) loadedResult.searchQuery else ""
        requireBinding().searchEditText.setText(query.toCharSequence())
        val searchEditText = requireBinding().searchEditText
        // The selection is restored through a scheduled SelectionRestorer instead of straight
        // after setText.
        ViewChildren.schedule(searchEditText, SelectionRestorer(searchEditText, this, 2, false))
        requireBinding().searchEditText.invalidate()
    }

    // A touch on the search field, the album dropdown's state and the back press
    // while a search is open.
    /** A tap on the search field opens the search (its overlay and keyboard follow); the touch goes on to the field. */
    private fun onSearchTouched(event: MotionEvent): Boolean {
        // Acts only on the finger lifting, and only when search is not already active, so repeated
        // taps do not reset it.
        if (event.action == MotionEvent.ACTION_UP && !collectionFragment.isSearchActivated()) {
            collectionFragment.setSearchActivated(true)
        }
        return false
    }

    /** While the album dropdown is open, the search field takes no input. */
    private fun onCollectionState(binding: MediaSearchBinding, state: Any?) {
        // Any other state, including null, enables the field again.
        binding.layout.isEnabled = state !is CollectionState.Visible
    }

    /** While a search is open, back reloads the selected album instead of leaving; otherwise the press passes on. */
    private fun registerSearchBackPress() {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (collectionFragment.isSearchActivated()) {
                    collectionFragment.loadCollection(true)
                } else {
                    // The callback disables itself before re-dispatching, so the press reaches the
                    // next handler instead of looping back here. It then re-enables itself for
                    // later presses.
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        })
    }
}
