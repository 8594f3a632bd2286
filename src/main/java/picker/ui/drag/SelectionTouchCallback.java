package picker.ui.drag;

import app.background.MultiActionFunction;
import app.media.internal.MediaAdapter;

import Pe.k_2;

import androidx.recyclerview.widget.F_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.x0_2;

import com.galdafen.droid.picker.ui.fragment.selection.MediaSelectionFragment;

import move.MovePosition;

import app.ui.holder.HolderState;

import app.animation.ViewBindingFragment;

import app.picker.item.MediaItemViewHolder;

public final class SelectionTouchCallback extends F_2 {
    public final MediaSelectionFragment fragment;
    public MovePosition pendingMove;

    public SelectionTouchCallback(MediaAdapter adapter, final MediaSelectionFragment fragment) {
        super();
        k_2.f(fragment, "fragment");
        this.fragment = fragment;
    }

    @Override
    public final void a(final RecyclerView recyclerView, final x0_2 viewHolder) {
        k_2.f(recyclerView, "recyclerView");
        k_2.f(viewHolder, "viewHolder");
        super.a(recyclerView, viewHolder);
        MediaItemViewHolder holder = null;

        if (viewHolder instanceof MediaItemViewHolder) {
            holder = (MediaItemViewHolder) viewHolder;
        }

        if (holder != null && holder.state2 != HolderState.DISABLED) {
            holder.state2 = HolderState.DISABLED;
        }

        this.pendingMove = null;
    }

    @Override
    public final void k(final x0_2 viewHolder) {
        k_2.f(viewHolder, "viewHolder");
    }

    @Override
    public final int d(final RecyclerView recyclerView) {
        // Drag flags 12 (4 | 8) with no swipe flags; dragging is allowed, swiping is not.
        int flags = 12;
        return F_2.g(flags, 0);
    }

    @Override
    public final boolean i(final RecyclerView recyclerView,
            final x0_2 viewHolder,
            final x0_2 target) {
        k_2.f(recyclerView, "recyclerView");
        k_2.f(viewHolder, "viewHolder");
        final int fromPosition = viewHolder.getBindingAdapterPosition();
        final int toPosition = target.getBindingAdapterPosition();

        final MovePosition move = new MovePosition(fromPosition, toPosition);

        // A move equal to the last one sent is ignored and returns false, so the fragment gets
        // each distinct from/to pair only once per drag.
        if (!k_2.a(move, this.pendingMove)) {
            ViewBindingFragment fragment = this.fragment;

            // The move is queued to run once the fragment view is bound, not applied here
            // directly.
            fragment.runWhenBound(
                    new MultiActionFunction(
                            fragment,
                            5,
                            move
                    )
            );

            this.pendingMove = move;
            return true;
        }

        return false;
    }

    @Override
    public final void j(final x0_2 viewHolder, final int actionState) {
        MediaItemViewHolder holder = null;

        if (viewHolder instanceof MediaItemViewHolder) {
            holder = (MediaItemViewHolder) viewHolder;
        }

        if (holder == null) {
            return;
        }

        // Action state 2 marks the drag start, when the dragged holder becomes ENABLED; other
        // states leave it unchanged.
        if (actionState == 2) {
            if (holder.state2 != HolderState.ENABLED) {
                holder.state2 = HolderState.ENABLED;
            }
        }
    }
}
