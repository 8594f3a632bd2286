/*
 * Base holder for media items that keeps three values (enabled state, selected state, selection
 * position) and calls the subclass hooks only when one of them changes. Only Content items pass
 * canBind, and bindItem and attachItem forward them to onContentBound and onContentAttached.
 * setEnabled and updateSelection drive the state; disabling a holder also clears its selection,
 * and onReset returns all three values to their start. The companion sends click and long-click
 * events that carry the root's on-screen rectangle.
 */
package ui.viewholder.file

import android.graphics.Rect
import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.viewbinding.ViewBinding
import moments.MediaListAdapter
import com.galdafen.droid.picker.ui.data.config.MediaListConfig
import com.galdafen.droid.picker.ui.data.media.Content
import com.galdafen.droid.picker.ui.data.theme.MediaTheme
import app.picker.SelectableItem
import kotlin.math.max
import app.ui.holder.BoundViewHolder
import app.ui.holder.HolderState

abstract class MediaFileViewHolder(holder: ViewBinding) : BoundViewHolder(holder) {

    /** Stores whether this holder is enabled. */
    var enabledState = HolderState.UNKNOWN

    /** Stores whether the bound media is selected. */
    var selectedState = HolderState.UNKNOWN

    /** Stores the selection position of the bound media, or -1 when it has none. */
    var selectedPosition = -1

    /**
     * The holder must be bound to a MediaListAdapter, or this cast throws; theme below has the
     * same rule.
     */
    val config: MediaListConfig get() = (bindingAdapter as MediaListAdapter).config
    val theme: MediaTheme get() = (bindingAdapter as MediaListAdapter).theme

    fun updateSelection(selectionPosition: Int, isSelected: Boolean) {
        // Example: while enabled, updateSelection(3, true) fires onSelectedChanged(true) and
        // onPositionChanged(3); the same call again fires nothing.
        if (enabledState == HolderState.ENABLED) {
            val newSelectedState = if (isSelected) HolderState.ENABLED else HolderState.DISABLED
            if (selectedState != newSelectedState) {
                selectedState = newSelectedState
                onSelectedChanged(isSelected)
            }

            if (isSelected) {
                // Any negative position collapses to -1, so -5 is stored as "no position".
                val newSelectedPosition = max(-1, selectionPosition)
                if (selectedPosition != newSelectedPosition) {
                    selectedPosition = newSelectedPosition
                    onPositionChanged(newSelectedPosition)
                }
            } else if (selectedPosition != -1) {
                selectedPosition = -1
                onPositionChanged(-1)
            }
        } else if (selectedPosition != -1) {
            selectedPosition = -1
            onPositionChanged(-1)
        }
    }

    @CallSuper
    override fun onReset() {
        // UNKNOWN differs from both ENABLED and DISABLED, so the first setEnabled or
        // updateSelection after a reset always fires its hooks.
        enabledState = HolderState.UNKNOWN
        selectedState = HolderState.UNKNOWN
        if (selectedPosition != -1) {
            selectedPosition = -1
            onPositionChanged(-1)
        }
    }

    /**
     * Only Content reaches onContentBound, and canBind rejects every other item.
     */
    final override fun bindItem(item: Any?) {
        val fileItem = item as SelectableItem?
        if (fileItem is Content<*>) {
            onContentBound(fileItem)
        }
    }

    fun setEnabled(isEnabled: Boolean) {
        val newEnabledState = if (isEnabled) HolderState.ENABLED else HolderState.DISABLED
        if (enabledState != newEnabledState) {
            enabledState = newEnabledState
            // Disabling drops the selection first. selectedState becomes DISABLED and
            // onSelectedChanged(false) fires unless it was already DISABLED, including when it was
            // UNKNOWN.
            if (isEnabled.not()) {
                if (selectedState != HolderState.DISABLED) {
                    selectedState = newEnabledState
                    onSelectedChanged(false)
                }
                if (selectedPosition != -1) {
                    selectedPosition = -1
                    onPositionChanged(-1)
                }
            }
            // This runs after the selection hooks, so the subclass sees the cleared selection.
            // Enabling leaves the selection untouched until updateSelection runs.
            onEnabledChanged(isEnabled)
        }
    }

    final override fun attachItem(item: Any?) {
        val fileItem = item as SelectableItem?
        if (fileItem is Content<*>) {
            onContentAttached(fileItem)
        }
    }

    final override fun canBind(item: Any?): Boolean {
        return item is Content<*>
    }

    abstract fun onEnabledChanged(isEnabled: Boolean)

    abstract fun onSelectedChanged(isSelected: Boolean)

    open fun onPositionChanged(position: Int) = Unit

    open fun onContentAttached(content: Content<*>) = Unit

    abstract fun onContentBound(content: Content<*>)

    companion object {

        @JvmStatic
        fun sendClickEvent(viewHolder: MediaFileViewHolder) {
            val rect = Rect()
            // The rect is filled with the root's visible area in screen coordinates and sent in
            // the Bundle under extra_item_global_visible_rect.
            viewHolder.binding.root.getGlobalVisibleRect(rect)

            notifyListener(viewHolder, "media_key_click_item", Bundle().apply { putParcelable("extra_item_global_visible_rect", rect) }, 6)
        }

        @JvmStatic
        fun sendLongClickEvent(viewHolder: MediaFileViewHolder) {
            val rect = Rect()
            // This is the same as sendClickEvent, but it sends the long-click key.
            viewHolder.binding.root.getGlobalVisibleRect(rect)

            notifyListener(viewHolder, "media_key_long_click_item", Bundle().apply { putParcelable("extra_item_global_visible_rect", rect) }, 6)
        }
    }
}
