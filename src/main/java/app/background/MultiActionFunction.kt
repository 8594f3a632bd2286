/*
 * Runs one of four jobs picked by mode, treating primary and secondary as whatever that job needs.
 * Mode 2 adds select columns and a where clause to a media query. Mode 3 sets a bottom margin.
 * Mode 4 moves a playback progress slider. Any other mode moves an item within a saved media
 * selection and within the adapter's item list. A primary or secondary of the wrong type for the
 * mode throws ClassCastException at its cast.
 */
package app.background

import android.util.TypedValue
import android.view.ViewGroup
import builder.QueryBuilder
import app.db.query.SelectClauseBuilder
import app.view.binding.SimpleMediaPreviewBinding
import app.mediapreview.SimpleMediaPreviewFragment
import move.MovePosition
import app.ui.holder.HolderState
import com.galdafen.droid.common.database.query.clause.select.SelectClause
import com.galdafen.droid.picker.provider.media.params.MediaType
import com.galdafen.droid.picker.provider.vendor.local.request.collection.LocalMediaCollectionRequest
import com.galdafen.droid.picker.ui.adapter.file.utils.selection.manager.data.SavedSelectedMedia
import com.galdafen.droid.picker.ui.fragment.MediaFragmentCore
import com.galdafen.droid.picker.ui.fragment.preview.utils.data.Progress
import com.galdafen.droid.picker.ui.fragment.selection.MediaSelectionFragment
import ui.viewholder.file.MediaFileViewHolder

class MultiActionFunction(
    @JvmField val primary: Any?,
    @JvmField val mode: Int,
    @JvmField val secondary: Any?
) : (Any?) -> Any? {

    /**
     * Every branch ends in Unit, so callers get no useful result back.
     */
    override operator fun invoke(p1: Any?): Any? = when (mode) {
        2 -> {
            val query = p1 as QueryBuilder
            val select = SelectClauseBuilder()
            SelectClauseBuilder.addColumn(select, "_id")
            // The _data column is selected only when BuildInfo reports an SDK below 31.
            if (BuildInfo.isBeforeSdk31()) SelectClauseBuilder.addColumn(select, "_data")
            // The album_id column is added only for audio requests.
            if (((secondary as LocalMediaCollectionRequest.MediaFileRequest).mediaType == MediaType.AUDIO)) SelectClauseBuilder.addColumn(select, "album_id")
            val clause: SelectClause = select.build()
            query.selectClauses.add(clause)
            // The conditions come from primary, which must be a list of WhereClause.Pair.
            query.where(primary as List<com.galdafen.droid.common.database.query.clause.where.WhereClause.Pair>)
            Unit
        }
        3 -> {
            val params = p1 as ViewGroup.MarginLayoutParams
            val offset = primary as Int
            val adContextWrapper = secondary as MediaFragmentCore
            // The margin is the offset plus 24dp in pixels. For example, at density 2.0 an offset
            // of 10 gives 10 + 48 = 58. The context!! call throws if the fragment has no context.
            params.bottomMargin = offset + TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24F,
                adContextWrapper.context!!.resources.displayMetrics
            ).toInt()
            Unit
        }
        4 -> {
            val progress = p1 as Progress
            // The slider is changed only while previewVisible is false.
            if (!(primary as SimpleMediaPreviewFragment).previewVisible) {
                val binding = secondary as SimpleMediaPreviewBinding
                val valueFrom: Float = binding.progressSlider.valueFrom
                val valueTo: Float = binding.progressSlider.valueTo
                val position: Long = progress.position
                val duration: Long = progress.duration
                // maps the playback position from 0..duration onto the slider range
                val mapped: Double = (valueTo - valueFrom.toDouble()) * position / duration.toDouble() + valueFrom
                var currentProgress: Float = mapped.toFloat()
                // For example, on a 0..100 slider, position 30 of duration 120 maps to 25. If
                // position and duration are both 0, the result is NaN and the slider falls back to
                // valueFrom. A positive position over a duration of 0 gives infinity, which
                // coerceIn clamps to valueTo.
                if (!currentProgress.isNaN())
                    currentProgress = currentProgress.coerceIn(valueFrom, valueTo)
                else currentProgress = valueFrom
                binding.progressSlider.value = currentProgress
            }
            Unit
        }
        else -> {
            //MOVE POSITION
            (primary as MediaSelectionFragment<*>).apply {
                // If selectionManager is null, the whole block is skipped and nothing moves.
                val adapter = this.selectionManager ?: return@apply

                val selectionManager = requireSelectionManager()
                val item = secondary as MovePosition
                val initialPosition = item.from
                val targetPosition = item.to

                val items = selectionManager.getSavedSelection().mediaMap.values.toMutableList()
                if (items.size > 1) {
                    // The saved items are put in their natural order so that the from and to
                    // indices refer to sorted positions.
                    items.sort()

                    if (initialPosition != targetPosition) {
                        // removeAt and add throw if from or to lies outside the list.
                        val moved = items.removeAt(initialPosition)
                        if (moved != null)
                            items.add(targetPosition, moved)
                    }

                    val keyMap = selectionManager.buildKeyIndex()
                    val newMap = selectionManager.getSavedSelection().mediaMap.toMutableMap()
                    // Only positions between from and to are renumbered. For example, moving 4 to
                    // 1 rewrites the positions of items 1 through 4, each to its new index.
                    var index = minOf(initialPosition, targetPosition)
                    val bound = maxOf(initialPosition, targetPosition)
                    // The loop stops at bound, so it never reads past the changed range.
                    while (items.isNotEmpty() && index <= bound) {
                        val files: SavedSelectedMedia.Item = items[index].copy(position = index)
                        newMap[files.key] = files

                        // Visible holders are refreshed only for items whose adapter position is 0
                        // or above. Each holder keeps its current enabled state.
                        if (files.bindingAdapterPosition >= 0) {
                            val holderKeys = keyMap[files.key].orEmpty()
                            holderKeys.forEach { holder ->
                                if (holder is MediaFileViewHolder)
                                    holder.updateSelection(
                                        files.position,
                                        holder.selectedState == HolderState.ENABLED
                                    )
                            }
                        }
                        if (index == bound)
                            break
                        index += 1
                    }

                    // The rebuilt map replaces the whole saved snapshot, including the entries
                    // outside the range, which are kept unchanged.
                    selectionManager.setSnapshot(SavedSelectedMedia(newMap))
                }

                val selectedFiles = adapter.getItems()
                if (initialPosition != targetPosition) {
                    // The adapter's own list is moved in the same way, so it matches the
                    // renumbered selection before notifyItemMoved runs.
                    val moved = selectedFiles.removeAt(initialPosition)
                    if (moved != null)
                        selectedFiles.add(targetPosition, moved)
                }

                adapter.notifyItemMoved(initialPosition, targetPosition)

                // The !! throws NullPointerException if holderTracker is null.
                adapter.holderTracker!!
            }
            Unit
        }
    }
}
