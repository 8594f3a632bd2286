/*
 * Selection key backed by a media file view holder. Its position and key come from the holder's
 * current state, so they change whenever the holder is rebound.
 */
package app.picker.selection2;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.galdafen.droid.picker.ui.data.media.Content;

import moments.MediaListAdapter;

import selection.SelectionKey;

import ui.viewholder.file.MediaFileViewHolder;

public final class HolderSelectionKey extends SelectionKey {

    public final MediaFileViewHolder viewHolder;


    public HolderSelectionKey(@NonNull MediaFileViewHolder viewHolder, @NonNull MediaListAdapter adapter) {
        super();
        this.viewHolder = viewHolder;
    }

    @Override
    public int getPosition() {
        if (viewHolder.isBound()) {
            return viewHolder.getBindingAdapterPosition();
        }
        // An unbound holder reports Integer.MAX_VALUE, the same position that EmptySelectionKey
        // uses.
        return Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public String getKey() {
        Content content = (viewHolder.item instanceof Content) ? (Content) viewHolder.item : null;
        // An item that is not Content falls back to the shared empty-selection key string.
        return content == null ? "__media_details_empty_selection_key__" : content.getSelectionKey();
    }

    @Override
    public boolean isTouchable(@NonNull MotionEvent e) {
        return true;
    }
}
