package previewselection

import androidx.recyclerview.widget.RecyclerView
import moments.MediaListAdapter
import selectionholder.SelectionListener

/**
 * Multi selection with preview: the list's fragment chooses and releases an item on a tap (a long tap previews it).
 */
class PreviewSelectionListener(view: RecyclerView, adapter: MediaListAdapter) : SelectionListener(view, adapter)
