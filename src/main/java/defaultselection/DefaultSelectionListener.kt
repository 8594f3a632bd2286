package defaultselection

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.galdafen.droid.picker.ui.data.media.Content
import moments.MediaListAdapter
import selectionholder.SelectionListener

/**
 * Multi selection without preview: a tap on an item chooses it, or releases it when it was chosen.
 */
class DefaultSelectionListener(view: RecyclerView, adapter: MediaListAdapter) : SelectionListener(view, adapter) {
    private val taps = GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // A tap between items hits no child and is left unhandled.
            val child = view.findChildViewUnder(e.x, e.y) ?: return false
            val position = view.getChildAdapterPosition(child)
            // A negative adapter position, or an item that is not Content, leaves the tap
            // unhandled.
            val item = (if (position >= 0) adapter.getItem(position) else null) as? Content<*> ?: return false
            toggle(position, item.selectionKey)
            return true
        }
    })

    init {
        view.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Only the list this listener still serves answers taps.
                if (adapter.getSelectionHolder().selectionListener === this@DefaultSelectionListener) taps.onTouchEvent(e)
                // Always false, so the list keeps the touch stream and still scrolls. The detector
                // only watches.
                return false
            }
        })
    }
}
