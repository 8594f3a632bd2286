/*
 * Yields the view itself first and then, for a ViewGroup, every view the ViewTreeIterator produces
 * over its children.
 */
package app.view.children

import Ce.ChildViewSource
import android.view.View
import android.view.ViewGroup

public fun View.viewChildren(): Sequence<View> = sequence {
    yield(this@viewChildren)

    if (this@viewChildren is ViewGroup) {
        yieldAll(ViewTreeIterator(ChildViewSource(this@viewChildren, 2)))
    }
}
