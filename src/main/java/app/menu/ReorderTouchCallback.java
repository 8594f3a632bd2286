/*
 * Lets an ItemTouchHelper drag and swipe rows of a StickerOptionAdapter, editing the adapter's
 * lists directly. The allowed directions depend on the RecyclerView's layout manager; a move
 * shifts one row through neighbouring swaps, and a swipe deletes it. Each edit works on one of two
 * groups of parallel lists in the adapter, chosen by which group holds data, and must touch every
 * list in that group at the same index to keep them aligned. When a gesture ends, the whole
 * adapter is refreshed.
 */
package app.menu;

import app.landing2.StickerOptionAdapter;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

public final class ReorderTouchCallback extends ItemTouchHelper.Callback {
    /**
     * False until set, so ItemTouchHelper starts no drag on long press; drags then have to be
     * started another way.
     */
    public boolean longPressDragEnabled = false;
    public final StickerOptionAdapter adapter;

    public ReorderTouchCallback(StickerOptionAdapter adapter) {
        this.adapter = adapter;
    }

    // 15 allows all four directions, 3 up and down, 12 left and right
    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // A grid can be dragged in all four directions and never swiped.
        if (layoutManager instanceof GridLayoutManager)
            return makeMovementFlags(15, 0);

        if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            int dragDirs = 0;
            int swipeDirs = 12;
            // Horizontal lists drag left and right and swipe up and down; vertical lists drag up
            // and down and swipe left and right; any other orientation value allows neither.
            if (orientation == 0) {
                swipeDirs = 3;
                dragDirs = 12;
            } else if (orientation == 1) {
                dragDirs = 3;
            } else {
                swipeDirs = 0;
            }

            return makeMovementFlags(dragDirs, swipeDirs);
        }

        // Other layout managers get no movement flags, so nothing can be dragged or swiped.
        return 0;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();

        StickerOptionAdapter adapter = this.adapter;
        ArrayList packImages = (ArrayList) adapter.content;
        // The content and source group is used whenever content holds items; only when content is
        // null or empty is the layoutManager, host and packs group edited.
        if (packImages != null && !packImages.isEmpty()) {
            if (from < to) {
                // Adjacent swaps move one item and shift the rest by one, unlike a single swap: a
                // move from 1 to 4 swaps (1,2), (2,3) and (3,4), so the item at 1 ends at 4 and
                // items 2 to 4 move up to 1 to 3.
                for (int i = from; i < to; i++) {
                    Collections.swap(packImages, i, i + 1);
                    Collections.swap((ArrayList) adapter.source, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(packImages, i, i - 1);
                    Collections.swap((ArrayList) adapter.source, i, i - 1);
                }
            }

            // Only the start and end positions are reported; the rows in between were shifted by
            // the swaps.
            adapter.notifyItemMoved(from, to);
        } else if (!((ArrayList) adapter.layoutManager).isEmpty()) {
            ArrayList layoutFiles = (ArrayList) adapter.host;
            ArrayList hotImages = (ArrayList) adapter.packs;
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(hotImages, i, i + 1);
                    Collections.swap(layoutFiles, i, i + 1);
                    Collections.swap((ArrayList) adapter.layoutManager, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(hotImages, i, i - 1);
                    Collections.swap(layoutFiles, i, i - 1);
                    Collections.swap((ArrayList) adapter.layoutManager, i, i - 1);
                }
            }
            adapter.notifyItemMoved(from, to);
        }

        // Returns true even when both groups are empty and nothing moved.
        return true;
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();

        StickerOptionAdapter adapter = this.adapter;
        ArrayList packImages = (ArrayList) adapter.content;
        // A swipe edits the same group that onMove would: content and source when content has
        // items, otherwise packs, host and layoutManager, each at the swiped position.
        if (packImages != null && !packImages.isEmpty()) {
            // The image and its key are removed together so later keys stay with their images.
            packImages.remove(position);
            ((ArrayList) adapter.source).remove(position);
            adapter.notifyItemRemoved(position);
        } else if (!((ArrayList) adapter.layoutManager).isEmpty()) {
            ((ArrayList) adapter.packs).remove(position);
            ((ArrayList) adapter.host).remove(position);
            ((ArrayList) adapter.layoutManager).remove(position);
            adapter.notifyItemRemoved(position);
        }
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        RecyclerView.Adapter adapter = this.adapter;
        try {
            // Rebinds every row after the gesture ends; any exception from the refresh is printed
            // and swallowed.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
