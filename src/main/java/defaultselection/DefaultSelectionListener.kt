package defaultselection

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.galdafen.droid.picker.ui.data.media.Content
import moments.MediaListAdapter
import selectionholder.SelectionListener

/**
 * Multi selection without preview: a tap on an item chooses it, or releases it when it was chosen.
 */
class DefaultSelectionListener(view: RecyclerView, adapter: MediaListAdapter) : SelectionListener(view, adapter) {
    init {
        view.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Only the list this listener still serves answers taps.
                if (e.actionMasked != MotionEvent.ACTION_UP || adapter.getSelectionHolder().selectionListener !== this@DefaultSelectionListener) return false
                val child = rv.findChildViewUnder(e.x, e.y) ?: return false
                val position = rv.getChildAdapterPosition(child)
                val item = (if (position >= 0) adapter.getItem(position) else null) as? Content<*> ?: return false
                toggle(position, item.selectionKey)
                return false
            }
        })
    }
}
