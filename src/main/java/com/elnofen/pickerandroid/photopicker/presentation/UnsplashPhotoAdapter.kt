package com.elnofen.pickerandroid.photopicker.presentation

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elnofen.pickerandroid.photopicker.databinding.ItemUnsplashPhotoBinding
import com.galdafen.droid.picker.provider.vendor.unsplash.data.UnsplashPhoto

/**
 * The photo grid: each cell shows a photo over its colour and the photographer's name. A click hands the photo to
 * [onPick], after toggling its check mark when several may be picked; a long click hands it to [onShow]. Reading a
 * cell asks the list for the pages around it.
 */
class UnsplashPhotoAdapter(
    private val isMultipleSelection: Boolean,
    private val onPick: (UnsplashPhoto) -> Unit,
    private val onShow: (UnsplashPhoto) -> Unit,
) : RecyclerView.Adapter<UnsplashPhotoAdapter.Holder>() {

    /**
     * Null until the first submitList, when the item count is 0.
     */
    private var photos: PagedList<UnsplashPhoto>? = null

    /** The checked photos by id, in the order they were checked. */
    val selected = LinkedHashMap<String, UnsplashPhoto>()

    /**
     * With placeholders off, pages that arrive later come in as inserts at the end, and these
     * forward them to RecyclerView.
     */
    private val callback = object : PagedList.Callback() {
        override fun onChanged(position: Int, count: Int) = notifyItemRangeChanged(position, count)
        override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position, count)
        override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position, count)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: PagedList<UnsplashPhoto>) {
        // The list holds the callback only weakly, and this field keeps it alive. Detaching first
        // stops late pages of the old list from notifying positions of the new one.
        photos?.removeWeakCallback(callback)
        photos = list
        list.addWeakCallback(callback)
        // Old and new lists share no positions, so everything is redrawn.
        notifyDataSetChanged()
    }

    override fun getItemCount() = photos?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemUnsplashPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val list = photos!!
        // Reading a position lets the list fetch the next page once the reader nears its end.
        list.loadAround(position)
        // The !! holds because placeholders are off, so every position below size holds a loaded
        // photo.
        val photo = list[position]!!
        with(holder.binding) {
            Glide.with(itemUnsplashPhotoImageView).load(photo.urls?.small)
                .placeholder(ColorDrawable(photo.accentColor)).into(itemUnsplashPhotoImageView)
            itemUnsplashPhotoTextView.text = photo.user?.name
            val checked = photo.photoId in selected
            itemUnsplashPhotoCheckedImageView.isVisible = checked
            itemUnsplashPhotoOverlay.isVisible = checked
            root.setOnClickListener {
                if (isMultipleSelection) {
                    // remove returns null only when the photo was unchecked, so one lookup toggles
                    // it. Re-checking moves it to the end of the order.
                    if (selected.remove(photo.photoId) == null) selected[photo.photoId] = photo
                    notifyItemChanged(holder.bindingAdapterPosition)
                }
                // onPick runs after the toggle, so it sees the updated selection.
                onPick(photo)
            }
            root.setOnLongClickListener {
                onShow(photo)
                // Returning true consumes the long click, so no click follows it.
                true
            }
        }
    }

    class Holder(val binding: ItemUnsplashPhotoBinding) : RecyclerView.ViewHolder(binding.root)
}
