/*
 * Handles drag-to-reorder for media items through ItemTouchHelper, with drag flags set and swipe
 * flags 0. onSelectedChanged sets a MediaItemViewHolder's state2 to ENABLED for action state 2.
 * onMove turns each new from/to pair into a MovePosition and posts it to the fragment with
 * runWhenBound. It also remembers the pair in pendingMove so the same pair is not posted twice in
 * a row. clearView sets state2 back to DISABLED and forgets pendingMove when the interaction ends.
 */
package picker.ui.drag;

import app.background.MultiActionFunction;
import app.media.internal.MediaAdapter;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.picker.ui.fragment.selection.MediaSelectionFragment;

import move.MovePosition;

import app.ui.holder.HolderState;

import app.animation.ViewBindingFragment;

import app.picker.item.MediaItemViewHolder;

public final class SelectionTouchCallback extends ItemTouchHelper.Callback {
    public final MediaSelectionFragment fragment;
    /**
     * Last move posted by onMove. clearView nulls it, so the first move of the next drag is posted
     * even if it equals the previous drag's last one.
     */
    public MovePosition pendingMove;

    public SelectionTouchCallback(MediaAdapter adapter, final MediaSelectionFragment fragment) {
        super();
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
    }

    @Override
    public final void clearView(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        super.clearView(recyclerView, viewHolder);
        MediaItemViewHolder holder = null;

        if (viewHolder instanceof MediaItemViewHolder) {
            holder = (MediaItemViewHolder) viewHolder;
        }

        // Undoes what onSelectedChanged set, once the holder is released.
        if (holder != null && holder.state2 != HolderState.DISABLED) {
            holder.state2 = HolderState.DISABLED;
        }

        this.pendingMove = null;
    }

    @Override
    public final void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    }

    @Override
    public final int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        // Swipe flags are 0, so no swipe starts, and onSwiped has nothing to handle.
        int flags = 12;
        return makeMovementFlags(flags, 0);
    }

    @Override
    public final boolean onMove(final RecyclerView recyclerView,
            final RecyclerView.ViewHolder viewHolder,
            final RecyclerView.ViewHolder target) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Both are binding-adapter positions, so dragging the item at 3 over the item at 4 gives
        // MovePosition(3, 4).
        final int fromPosition = viewHolder.getBindingAdapterPosition();
        final int toPosition = target.getBindingAdapterPosition();

        final MovePosition move = new MovePosition(fromPosition, toPosition);

        // Intrinsics.areEqual also accepts a null pendingMove. For a pair equal to the last one
        // posted, nothing is sent and false tells ItemTouchHelper no move happened.
        if (!Intrinsics.areEqual(move, this.pendingMove)) {
            ViewBindingFragment fragment = this.fragment;

            fragment.runWhenBound(
                    new MultiActionFunction(
                            fragment,
                            5,
                            move
                    )
            );

            // Stored only after posting, so an identical next call is filtered out.
            this.pendingMove = move;
            return true;
        }

        return false;
    }

    @Override
    public final void onSelectedChanged(final RecyclerView.ViewHolder viewHolder, final int actionState) {
        MediaItemViewHolder holder = null;

        if (viewHolder instanceof MediaItemViewHolder) {
            holder = (MediaItemViewHolder) viewHolder;
        }

        if (holder == null) {
            return;
        }

        if (actionState == 2) {
            if (holder.state2 != HolderState.ENABLED) {
                holder.state2 = HolderState.ENABLED;
            }
        }
    }
}
