/*
 * Feeds a paged list of selectable media items and section headers into a RecyclerView, choosing
 * holder layouts from the configured layout type and selection mode. getItemViewType maps each
 * item to a view type (sections -1, content by layout), onCreateViewHolder turns that type back
 * into a holder, and the constructor's viewType then picks which holder class each create method
 * builds. While attached under MultiSelection, the adapter registers itself in the selection
 * manager's pagerEntries under listKey, and onBindViewHolder reconciles each bound item with the
 * manager's saved selection snapshot. selectionManager must be set before attaching, binding a
 * multi-selection item, detaching, or calling updateConfig with a changed selection while
 * attached.
 */
package moments

import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import adapter.BasePagingAdapter
import databinding.SingleImageItemBinding
import defaultselection.DefaultSelectionListener
import extensions.layoutInflater
import logging.failWithLog as failWith
import app.ui.holder.BoundViewHolder
import app.view.binding.FrameTextBinding
import app.view.binding.PackGrid
import app.view.binding.PackClickListener
import app.view.binding.PackHolder
import app.picker.viewholder.MediaFileViewHolder as DefaultMediaFileViewHolder
import app.picker.ItemDiffCallback
import previewselection.PreviewSelectionListener
import logging.logAndThrow as reportAndThrow
import app.picker.section.SectionViewHolder
import selectionholder.MediaSelectionHolder
import media.selection.MediaSelectionManager
import app.mediapicker.StickerTextEditor
import ui.viewholder.file.MediaFileViewHolder
import app.picker.SelectableItem
import com.google.android.material.textview.MaterialTextView

import com.galdafen.droid.picker.ui.data.config.layout.GridLayout
import com.galdafen.droid.picker.ui.data.config.layout.LayoutConfig
import com.galdafen.droid.picker.ui.data.config.layout.ListLayout
import com.galdafen.droid.picker.ui.data.config.layout.StaggeredGridLayout
import com.galdafen.droid.picker.ui.data.config.MediaListConfig
import com.galdafen.droid.picker.ui.data.config.paging.PagingConfigCompat
import com.galdafen.droid.picker.ui.data.config.selection.MultiSelection
import com.galdafen.droid.picker.ui.data.config.selection.SingleSelection
import com.galdafen.droid.picker.ui.data.media.Content
import com.galdafen.droid.picker.ui.data.media.Section
import com.galdafen.droid.picker.ui.data.theme.MediaTheme
import com.galdafen.droid.picker.ui.adapter.file.utils.selection.manager.data.SavedSelectedMedia

/**
 * Adapter for the media list. Creates and binds the view holders of the grid, list, staggered grid
 * and section view types and caches the adapter position of each selection key.
 */
class MediaListAdapter(
     private val listKey: String,
     internal val viewType: Int,
) : BasePagingAdapter<SelectableItem, BoundViewHolder>(ItemDiffCallback(0) as DiffUtil.ItemCallback<SelectableItem>) {
     //The selection holder is registered and unregistered depending on attach, detach state
     private val selectionHolder = lazy { MediaSelectionHolder(this) }

     /**
      * Read through requireSelectionManager by registration, binding and detaching, so it has to
      * be set before the adapter is attached to a RecyclerView.
      */
     var selectionManager: MediaSelectionManager? = null

     /**
      * Used until updateConfig replaces it: a 10-span grid with single selection, so attaching
      * with this default unregisters rather than registers, and bound holders are disabled.
      */
     var config: MediaListConfig = MediaListConfig(
          LayoutConfig.grid {
               spanCount(10)
          },
          SingleSelection(null, true),
          PagingConfigCompat(50, 50 * 3, true, 50 * 3 * 3, Int.MAX_VALUE, Int.MIN_VALUE),
          false
     )

     var theme: MediaTheme = MediaTheme.DEFAULT

     companion object {
          /**
           * Maps a layout config to the content view type that onCreateViewHolder expects: list 1,
           * grid 2, staggered grid 3. The value -1 is kept for sections by getItemViewType, and
           * any other layout class is reported and thrown.
           */
          fun layoutViewType(layoutInfo: LayoutConfig): Int {
               return when (layoutInfo) {
                    is GridLayout -> 2
                    is ListLayout -> 1
                    is StaggeredGridLayout -> 3
                    else -> reportAndThrow(IllegalArgumentException("Unknown layout: $layoutInfo"), "bcl_file_picker")
               }
          }
     }
     /**
      * Non-null only between onAttachedToRecyclerView and onDetachedFromRecyclerView; updateConfig
      * uses it to tell whether re-registration can happen.
      */
     private var recyclerView: RecyclerView? = null
     private var attached = false

     /**
      * Brings this adapter's registration in line with the selection mode. With allowMultiple it
      * installs a listener on the lazily created selection holder, a preview listener when
      * config.mediaPreview is set and a default one otherwise, and appends this adapter to the
      * manager's pagerEntries list for listKey; each call appends, so repeated calls add repeated
      * entries. Without it the listener is cleared and one occurrence of this adapter is removed,
      * dropping the key entirely once its list is empty.
      */
     fun updateSelectionRegistration(view: RecyclerView, allowMultiple: Boolean) {
          val key = listKey
          if (allowMultiple) {
               val holder = getSelectionHolder()
               val adapter = holder.adapter
               val listener = if (adapter.config.mediaPreview) {
                    PreviewSelectionListener(view, adapter)
               } else {
                    DefaultSelectionListener(view, adapter)
               }
               holder.selectionListener = listener
               val manager = requireSelectionManager()
               // The stored list is reused when present, or a new one is created for the first
               // registration under this key.
               val adapters = manager.pagerEntries.get(key) as ArrayList<MediaListAdapter>? ?: ArrayList()
               adapters.add(this)
               manager.pagerEntries.put(key, adapters)
          } else {
               getSelectionHolder().selectionListener = null
               val manager = requireSelectionManager()
               val set = manager.pagerEntries.get(key) as ArrayList<MediaListAdapter>?
               if (set != null) {
                    // Works on a copy, so the stored list is replaced by the put below rather than
                    // edited in place.
                    val mutable: ArrayList<MediaListAdapter>? = ArrayList(set)
                    if (mutable != null) {
                         mutable.remove(this)
                         if (mutable.isEmpty()) {
                              manager.pagerEntries.remove(key)
                         } else {
                              manager.pagerEntries.put(key, mutable)
                         }
                    }
               }
          }
     }

     /**
      * Returns the manager or fails through failWith; the smart cast at the return only compiles
      * because failWith never returns normally.
      */
     fun requireSelectionManager(): MediaSelectionManager {
          val manager = selectionManager
          if (manager == null) {
               failWith("No selection manager is set", "bcl_file_picker")
          }
          return manager
     }

     /**
      * Reads the constructor's viewType, not the adapter view type: 1 gives a StickerTextEditor
      * over a single-image binding, 0 an ImageViewHolder over the same binding, and any other
      * value the default holder over a PackGrid binding.
      */
     fun createGridViewHolder(parent: ViewGroup): MediaFileViewHolder {
          return when (viewType) {
               1 -> {
                    StickerTextEditor(SingleImageItemBinding.inflate(parent.layoutInflater, parent, false))
               }
               0 -> {
                    val binding = SingleImageItemBinding.inflate(parent.layoutInflater, parent, false)
                    ImageViewHolder(binding)
               }
               else -> {
                    val binding = PackGrid.inflate(parent.layoutInflater, parent, false)
                    DefaultMediaFileViewHolder(binding)
               }
          }
     }

     /**
      * Chooses the holder the same way as createGridViewHolder, with a PackClickListener binding
      * in the default case.
      */
     fun createListViewHolder(parent: ViewGroup): MediaFileViewHolder? {
          return when (viewType) {
               1 -> {
                    StickerTextEditor(SingleImageItemBinding.inflate(parent.layoutInflater, parent, false))
               }
               0 -> {
                    TODO("Not yet implemented")
               }
               else -> {
                    val binding = PackClickListener.inflate(parent.layoutInflater, parent, false)
                    DefaultMediaFileViewHolder(binding)
               }
          }
     }

     /**
      * Chooses the holder the same way as createGridViewHolder, with a PackHolder binding in the
      * default case.
      */
     fun createStaggeredGridViewHolder(parent: ViewGroup): MediaFileViewHolder? {
          return when (viewType) {
               1 -> {
                    StickerTextEditor(SingleImageItemBinding.inflate(parent.layoutInflater, parent, false))
               }
               0 -> {
                    TODO("Not yet implemented")
               }
               else -> {
                    val binding = PackHolder.inflate(parent.layoutInflater, parent, false)
                    DefaultMediaFileViewHolder(binding)
               }
          }
     }

     /**
      * Maps selection keys to adapter positions; filled by onBindViewHolder and findPositionForKey
      * and cleared on both attach and detach.
      */
     private val positionCache = lazy {
          hashMapOf<String, Int>()
     }

     /**
      * Returns the cached position for key if it is non-negative, otherwise scans all items in
      * order and returns the first match, comparing null placeholder items under a fixed
      * placeholder key. A miss stores -1, and since cached negatives fail the >= 0 check, every
      * later lookup of that key rescans; for example, an unknown key over 50 items checks all 50
      * on each call.
      */
     fun findPositionForKey(key: String): Int {
          val cache = positionCache.value
          val positionInList = cache.get(key) ?: -1
          if (positionInList >= 0) return positionInList
          for (position in 0 until itemCount) {
               val item = getItem(position)
               val itemKey = if (item != null) item.selectionKey else "__media_details_empty_selection_key__"
               if (itemKey == key) {
                    cache.put(key, position)
                    return position
               }
          }
          cache.put(key, positionInList)
          return positionInList
     }

     /**
      * Replaces the config and re-registers only when the selection differs by equals and the
      * adapter is attached; a layout-only change triggers no registration or notify call here.
      */
     fun updateConfig(config: MediaListConfig) {
          val oldConfig = this.config
          this.config = config
          if (oldConfig.selection != config.selection) {
               recyclerView?.let { view ->
                    updateSelectionRegistration(view, config.selection is MultiSelection)
               }
          }
     }

     /**
      * Null placeholders and Content items both get the current layout's view type, so
      * placeholders use content holders; Section items get -1, and any other item is reported and
      * thrown.
      */
     override fun getItemViewType(position: Int): Int {
          val item = getItem(position)
          return when (item) {
               null -> layoutViewType(config.layout)
               is Content<*> -> layoutViewType(config.layout)
               is Section<*> -> -1
               else -> reportAndThrow(IllegalArgumentException("Unknown item: $item"), "bcl_file_picker")
          }
     }


     /**
      * Clears cached positions, remembers the view for updateConfig, and registers according to
      * the current selection mode.
      */
     override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
          super.onAttachedToRecyclerView(recyclerView)
          positionCache.value.clear()
          this.recyclerView = recyclerView
          updateSelectionRegistration(recyclerView, config.selection is MultiSelection)
          attached = true
     }

     /**
      * Only MediaFileViewHolder instances get selection state; section holders get just the base
      * bind. Under SingleSelection holders are disabled. Under MultiSelection a Content item with
      * a key records its position, then one of three cases applies: the listener reports it
      * selected, so the saved snapshot is reconciled; it is only in the saved snapshot, so the
      * listener restores it; or it is shown unselected with -1.
      */
     override fun onBindViewHolder(holder: BoundViewHolder, position: Int) {
          super.onBindViewHolder(holder, position)
          if (holder is MediaFileViewHolder) {
               when (config.selection) {
                    is MultiSelection -> {
                         holder.setEnabled(true)
                         val item = getItem(position) as? Content<*>
                         when {
                              item == null -> {
                                   holder.updateSelection(-1, false)
                              }
                              else -> {
                                   val itemKey = item.selectionKey
                                   if (itemKey == null) {
                                        holder.updateSelection(-1, false)
                                   } else {
                                        // Lets findPositionForKey answer for bound items without a
                                        // scan.
                                        positionCache.value.put(itemKey, position)
                                        when {
                                             getSelectionHolder().selectionListener?.isSelected(itemKey) == true -> {
                                                  val manager = requireSelectionManager()
                                                  // Computes the position and selected pair for the
                                                  // holder. Inside this block, holder names the saved
                                                  // entry for itemKey and shadows the view holder, and
                                                  // the block throws if the listener reports the key
                                                  // selected but the snapshot has no entry.
                                                  val handler = run {
                                                       val adapterPosition = holder.bindingAdapterPosition
                                                       val availableMedia = item.media
                                                       val storageDirectory = manager.mediaDir
                                                       val selection = manager.getSavedSelection()
                                                       // A mutable copy of the saved map, written back as a
                                                       // new snapshot below whether or not it changed.
                                                       val mediaMap = selection.mediaMap.toMutableMap()

                                                       val holder = mediaMap[itemKey]
                                                            ?: reportAndThrow(
                                                                 IllegalStateException("Nothing to update. No selected position found for key: $itemKey"),
                                                                 "bcl_user_interface"
                                                            )
                                                       val mediaFile = holder.getMediaFile(storageDirectory)
                                                       // If the saved entry already has this binding
                                                       // position the map is kept as is. Otherwise the
                                                       // entry is replaced by a copy with the new position,
                                                       // so an item saved at 4 and now bound at 7 is stored
                                                       // with 7; and when getMediaFile returns null, the
                                                       // media file is written from the item's media and
                                                       // every manager listener gets onSelection.
                                                       val updated = if (holder.bindingAdapterPosition == adapterPosition) mediaMap else {
                                                            mediaMap.put(itemKey, holder.copy(bindingAdapterPosition = adapterPosition))
                                                            if (mediaFile == null) {
                                                                 holder.putMediaFile(availableMedia, storageDirectory)
                                                                 //Broadcast change through all selected input fragments
                                                                 manager.listeners.forEach { listener ->
                                                                      listener.onSelection(
                                                                           availableMedia,
                                                                           itemKey,
                                                                           adapterPosition,
                                                                           true
                                                                      )
                                                                 }
                                                            }
                                                            mediaMap
                                                       }
                                                       // Stored even when the map is unchanged.
                                                       manager.setSnapshot(SavedSelectedMedia(updated))

                                                       //Return saved position and selected state
                                                       holder.position to true
                                                  }
                                                  // Here holder is the view holder again; it gets the
                                                  // saved entry's position and selected state true.
                                                  holder.updateSelection(handler.first, handler.second)
                                             }
                                             requireSelectionManager().getSavedSelection().mediaMap.containsKey(itemKey) -> {
                                                  // The item is saved but not reported selected by the
                                                  // listener, so the listener restores it; this bind
                                                  // leaves the holder's selection as it was.
                                                  getSelectionHolder().selectionListener?.restoreSelection(itemKey)
                                             }
                                             else -> {
                                                  holder.updateSelection(-1, false)
                                             }
                                        }
                                   }
                              }
                         }
                    }
                    is SingleSelection -> {
                         // The holder's selection state is not reset here, only disabled.
                         holder.setEnabled(false)
                    }
               }
          }
     }

     /**
      * Reverses attach: forgets cached positions, unregisters by passing false whatever the config
      * says, and drops the view reference last.
      */
     override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
          super.onDetachedFromRecyclerView(recyclerView)
          positionCache.value.clear()
          this.attached = false
          updateSelectionRegistration(recyclerView, false)
          this.recyclerView = null
     }

     /**
      * Created on first use, by whichever of registration or binding reaches it first.
      */
     fun getSelectionHolder(): MediaSelectionHolder {
          return selectionHolder.value
     }

     /**
      * Turns the view types from getItemViewType back into holders; here viewType is the
      * parameter, shadowing the constructor property the create methods read.
      */
     override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoundViewHolder {
          return when (viewType) {
               -1 -> {
                    val label = MaterialTextView(parent.context)
                    // Section rows are built in code: a MaterialTextView inside a FrameLayout,
                    // wrapped in a FrameTextBinding.
                    val sectionHolder = SectionViewHolder(FrameTextBinding(FrameLayout(parent.context).apply { addView(label) }, label))
                    val layoutParams = sectionHolder.itemView.layoutParams
                    (layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.let {
                         it.isFullSpan = true
                         sectionHolder.itemView.layoutParams = it
                    }
                    sectionHolder
               }
               2 -> createGridViewHolder(parent)
               // A null list holder is reported and thrown; type 3 below does the same through
               // failWith.
               1 -> (createListViewHolder(parent) ?: reportAndThrow(IllegalArgumentException("No list view holder found! Override onCreateListViewHolder to provide a view holder."), "bcl_file_picker"))
               3 -> (createStaggeredGridViewHolder(parent) ?: failWith("No list view holder found! Override onCreateStaggeredGridViewHolder to provide a view holder.", "bcl_file_picker"))
               else -> {
                    reportAndThrow(IllegalArgumentException("Invalid view type. No view holder found for type: $viewType"), "bcl_file_picker")
               }
          }
     }
}
