package moments

import com.bumptech.glide.Glide
import com.galdafen.droid.picker.ui.data.media.Content
import databinding.SingleImageItemBinding
import ui.viewholder.file.MediaFileViewHolder

/**
 * One cell of the moments grid: the media's image; a tap hands the media on, a long tap asks for its preview.
 */
class ImageViewHolder(private val itemBinding: SingleImageItemBinding) : MediaFileViewHolder(itemBinding) {
    override fun onEnabledChanged(isEnabled: Boolean) = Unit

    override fun onSelectedChanged(isSelected: Boolean) = Unit

    override fun onContentBound(content: Content<*>) {
        // Loading into the view replaces the view's earlier request, so a reused cell does not
        // show the old image.
        Glide.with(itemBinding.singleImageItemView).load(content.media.uri).into(itemBinding.singleImageItemView)
        itemBinding.singleImageItemView.setOnClickListener { sendClickEvent(this) }
        // Returning true consumes the long tap, so no click follows it.
        itemBinding.singleImageItemView.setOnLongClickListener { sendLongClickEvent(this); true }
    }

    /**
     * Cancels any pending load and releases the image when the cell is recycled.
     */
    override fun onRecycle() = Glide.with(itemBinding.singleImageItemView).clear(itemBinding.singleImageItemView)
}
