package scroll

import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Smoothly scrolls the list just far enough that the item at [position] shows, at [speed] milliseconds per inch.
 */
fun RecyclerView.stickySmoothScroll(position: Int, speed: Float) {
    val manager = layoutManager ?: return
    val scroller = object : LinearSmoothScroller(context) {
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float = speed / displayMetrics.densityDpi
    }
    scroller.targetPosition = position.coerceIn(0, (adapter?.itemCount ?: 1).minus(1).coerceAtLeast(0))
    manager.startSmoothScroll(scroller)
}
