package ui.adapter.collection

import adapter.BasePagingAdapter
import android.os.Parcelable
import android.view.ViewGroup
import androidx.lifecycle.SavedStateHandle
import androidx.recyclerview.widget.DiffUtil
import callback.MediaCollectionSelectionListener
import com.galdafen.droid.picker.provider.media.MediaCollection
import com.galdafen.droid.picker.ui.data.theme.MediaTheme
import ui.viewholder.collection.MediaCollectionViewHolder
import databinding.MediaCollectionItemBinding
import java.util.UUID
import kotlinx.parcelize.Parcelize
import app.ui.holder.BoundViewHolder
import app.ui.holder.HolderState
import app.nativeload.NativeLoaderUtil

class MediaCollectionListAdapter(
    diffCallback: DiffUtil.ItemCallback<MediaCollection>
) : BasePagingAdapter<MediaCollection, BoundViewHolder>(diffCallback) {

    @JvmField var savedStateHandle: SavedStateHandle? = null
    @JvmField var listener: MediaCollectionSelectionListener? = null
    @JvmField var selectOnBinding: SelectOnBinding? = null
    /** While the search is chosen instead of an album, no album row shows as selected. */
    @JvmField var isSearchItemSelected = false

    var selectedCollection: MediaCollection? = null

    lateinit var theme: MediaTheme

    val selectionState: SelectionState?
        get() = savedStateHandle?.get<SelectionState>(SAVED_KEY_SELECTION_STATE)

    /**
     * Selects the collection only if the current snapshot holds it. Otherwise the id is parked in
     * selectOnBinding and the selection happens when that item is bound.
     */
    fun select(collection: MediaCollection, updateIfSelectionSame: Boolean) {
        val collectionPosition = snapshot().indexOfFirst { collection.id == it?.id }
            .takeIf {
                 // indexOfFirst gives -1 on no match, and the range check turns that into null.
                 it in 0..<itemCount
            }

        if (collectionPosition != null) {
            val collectionSelectionState = selectionState?.copy()
            selectedCollection = collection

            // Saves state, notifies and redraws only when something changed or the search was
            // selected instead of an album. A repeat tap on the same item just notifies the listener
            // again.
            if (isSearchItemSelected || collectionSelectionState == null || collection.id != collectionSelectionState.id || collectionSelectionState.position != collectionPosition) {
                selectOnBinding = null
                savedStateHandle?.set(
                    SAVED_KEY_SELECTION_STATE,
                    SelectionState(collection.id, collectionPosition)
                )
                listener?.onCollectionSelected(
                    collection, collectionPosition, updateIfSelectionSame
                )

                if (collectionSelectionState != null) {
                    // Redraws the previously selected row so it loses its selected look.
                    notifyItemChanged(collectionSelectionState.position)
                }
                notifyItemChanged(collectionPosition)
            } else {
                selectOnBinding = null
                listener?.onCollectionSelected(
                    collection, collectionPosition, updateIfSelectionSame
                )
            }
        } else {
            // Any earlier pending id is replaced, so only the latest unmatched request is kept.
            selectOnBinding = SelectOnBinding(collection.id)
        }
    }

    override fun onBindViewHolder(holder: BoundViewHolder, position: Int) {
        holderBinder.bindHolder(holder, position)

        val collection = getItem(position)
        if (collection == null) {
            holder.setState(HolderState.DISABLED, false)
            return
        }

        // Completes a deferred select() as soon as the matching item is bound. It always passes
        // false for updateIfSelectionSame.
        if (selectOnBinding != null && selectOnBinding?.id == collection.id) {
            selectOnBinding = null
            val collectionSelectionState = SelectionState(collection.id, position)
            savedStateHandle?.set(SAVED_KEY_SELECTION_STATE, collectionSelectionState)

            selectedCollection = collection
            listener?.onCollectionSelected(collection, position, false)
        }

        // Determine selection state
        val isSelected = !isSearchItemSelected && collection.id == selectionState?.id
        val state = if (isSelected) HolderState.ENABLED else HolderState.DISABLED

        // Set the holder state
        holder.setState(state, isSelected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoundViewHolder {
        val binding = MediaCollectionItemBinding.inflate(NativeLoaderUtil.getLayoutInflater(parent), parent, false)
        return MediaCollectionViewHolder(binding)
    }

    /** Data class to store the [MediaCollection] select in the [SavedStateHandle] of this adapter. */
    @Parcelize
    data class SelectionState(val id: UUID?, val position: Int) : Parcelable

    /** Data class to hold the ID of the [MediaCollection] to select once it is bound. */
    data class SelectOnBinding(val id: UUID?)

    private companion object {
        /** The [SavedStateHandle] key for the [SavedStateHandle] [SelectionState]. */
        const val SAVED_KEY_SELECTION_STATE = "media_collection_list_adapter_saved_key_selection_state"
    }
}
