/*
 * Long-press listener for a media item view that forwards the event through the holder.
 */
package app.mediapicker;

import android.view.View;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import ui.viewholder.file.MediaFileViewHolder;

public final class LongClickHandler implements View.OnLongClickListener {
    public final StickerTextEditor holder;
    public final View view;

    public LongClickHandler(ImageFilterView imageView, StickerTextEditor stickerTextEditor) {
        this.view = imageView;
        this.holder = stickerTextEditor;
    }

    @Override
    public final boolean onLongClick(View view2) {
        ImageFilterView imageView = (ImageFilterView) this.view;
        MediaFileViewHolder.sendLongClickEvent(holder);
        // Returning true consumes the long press, so Android does not also deliver a click for the
        // same touch.
        return true;
    }
}
