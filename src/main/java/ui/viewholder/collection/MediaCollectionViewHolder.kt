/*
 * Shows one media collection row for MediaCollectionListAdapter, taking its title from a
 * LocalMediaCollection and its colors from the adapter's theme. A tap on the root goes back to the
 * adapter's select, which saves the selection and tells the listener. The activated flag also sets
 * the bottom divider's visibility, and onHide clears the title and hides that divider until the
 * next activation.
 */
package ui.viewholder.collection

import android.view.View
import androidx.viewbinding.ViewBinding
import colors.withAlpha
import com.galdafen.droid.picker.provider.media.MediaCollection
import com.galdafen.droid.picker.provider.vendor.local.data.collection.LocalMediaCollection
import ui.adapter.collection.MediaCollectionListAdapter
import databinding.MediaCollectionItemBinding
import app.ui.holder.BoundViewHolder
import app.nativeload.NativeLoaderUtil.setVisibilityChecked
import app.nativeload.setVisibleOrGone

/**
 * Its click handler is set in attachItem and removed in onReset, so only a holder that currently
 * has an item reacts to taps.
 */
internal class MediaCollectionViewHolder(holder: ViewBinding) : BoundViewHolder(holder),
    View.OnClickListener {

    override fun setRootActivated(isActivated: Boolean) {
        super.setRootActivated(isActivated)

        (binding as MediaCollectionItemBinding).apply {
            // The divider's visibility follows the activated flag on each call.
            setVisibilityChecked(2, bottomDivider, isActivated)
        }
    }

    override fun onShow() {
        (binding as MediaCollectionItemBinding).apply {
            root.clearAnimation()
        }
    }

    override fun bindItem(item: Any?) {
        val collection = item as MediaCollection?
        (binding as MediaCollectionItemBinding).apply {
            // The item must be a non-null LocalMediaCollection, or this cast throws.
            title.setText((collection as LocalMediaCollection).title)

            // The title color is the theme's onSurfaceColor passed through withAlpha with this
            // 0.87 factor.
            val inBetween = 0.87f
            val titleTextColor =
                withAlpha(inBetween, (bindingAdapter as MediaCollectionListAdapter).theme.onSurfaceColor)
            title.setTextColor(titleTextColor)

            // The divider always takes the theme's primaryColor, whether or not the row is
            // activated.
            bottomDivider.setDividerColor((bindingAdapter as MediaCollectionListAdapter).theme.primaryColor)
        }
    }

    override fun onHide() {
        (binding as MediaCollectionItemBinding).apply {
            title.text = null
            bottomDivider.setVisibleOrGone(false)
        }
    }

    override fun onRecycle() {
        (binding as MediaCollectionItemBinding).apply {
            root.clearAnimation()
        }
    }

    override fun attachItem(item: Any?) {
        (binding as MediaCollectionItemBinding).root.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // A holder with no item ignores taps.
        val collection = item as MediaCollection? ?: return
        // Passing false means a repeat tap on the selected row still reaches the listener through
        // select's else branch, with updateIfSelectionSame false.
        if (v.id == (binding as MediaCollectionItemBinding).root.id) {
            (bindingAdapter as MediaCollectionListAdapter).select(collection, false)
        }
    }

    override fun onReset() {
        (binding as MediaCollectionItemBinding).apply {
            root.setOnClickListener(null)
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
