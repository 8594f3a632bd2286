package scroll

import androidx.recyclerview.widget.RecyclerView
import picker.ui.CenterSmoothScroller

/**
 * Smoothly scrolls the list just far enough that the item at [position] shows, at [speed] milliseconds per inch.
 */
fun RecyclerView.stickySmoothScroll(position: Int, speed: Float) {
    // Without a layout manager nothing scrolls.
    val manager = layoutManager ?: return
    val scroller = CenterSmoothScroller(SnapAlignment.DEFAULT, { _: Any?, _: Any? -> null }, manager, speed, context)
    // Clamps into 0 to itemCount - 1, so 12 with 10 items becomes 9; with no adapter or an empty
    // one the target is 0.
    scroller.targetPosition = position.coerceIn(0, (adapter?.itemCount ?: 1).minus(1).coerceAtLeast(0))
    manager.startSmoothScroll(scroller)
}
