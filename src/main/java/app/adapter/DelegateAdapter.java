/*
 * Drives a RecyclerView list that mixes model items with an optional load-more footer. Item
 * rendering goes to per-type delegates stored in a SparseArray, and each delegate claims one exact
 * model class. The footer goes to a separate LoadMoreDelegate. The paging controller supplies the
 * item count, holds the LoadMoreState in its first slot that decides where footers appear, and
 * maps adapter positions to indices in items. View types from getItemViewType come back into
 * onCreateViewHolder and onBindViewHolder to pick the delegate again, and recycle callbacks reach
 * the owning delegate.
 */
package app.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.R;
import app.holder.TaggedHolder;
import app.loadmore.LoadMoreDelegate;
import app.loadmore.LoadMoreState;

import java.util.ArrayList;
import java.util.List;

public final class DelegateAdapter extends RecyclerView.Adapter {
    /**
     * Keys are view types, and getItemViewType scans keys 0 to size()-1, so delegates must sit
     * under consecutive keys starting at 0.
     */
    public final SparseArray delegates;
    /**
     * Each entry is cast to ListItem and is reached through pagingController.adjustPosition, not
     * by raw adapter position.
     */
    public List items = new ArrayList();
    public final LoadMoreDelegate loadMoreDelegate = new LoadMoreDelegate(0, LoadMoreState.class);
    public RecyclerView recyclerView;
    /**
     * Built with this adapter; binding and view-type lookup read the LoadMoreState held in its
     * first slot.
     */
    public TaggedHolder pagingController = new TaggedHolder(DelegateAdapter.this);

    public DelegateAdapter(SparseArray delegates) {
        new SparseArray();
        this.delegates = delegates;
    }

    @Override
    public final int getItemCount() {
        // The count comes from the paging controller, not from items.size().
        return pagingController.getItemCount();
    }

    @Override
    public final int getItemViewType(int position) {
        int index;
        int offset;
        TaggedHolder taggedHolder = pagingController;
        // Example: with start 0 and interval 4, positions 4, 9 and 14 are footers; with start 3
        // and interval 4, positions 3, 8 and 13 are footers.
        LoadMoreState loadMoreState = (LoadMoreState) taggedHolder.first;
        // The footer type takes the slot at the offset and then every (interval + 1)th slot,
        // or every (interval + 1)th slot when no offset is set.
        if (loadMoreState.enabled && ((offset = loadMoreState.start) < 1 ? (position + 1) % (loadMoreState.interval + 1) == 0 : position >= offset && (position == offset || (position - offset) % (loadMoreState.interval + 1) == 0))) {
            // The layout resource ID doubles as the footer's view type, apart from the delegate
            // keys.
            return R.layout.footer_load_more;
        }
        // Only non-footer positions get here, and the adjusted index picks the model in items.
        int adjustedPosition = taggedHolder.adjustPosition(position);
        index = 0;
        while (index < this.delegates.size()) {
            // Matching is on the exact runtime class, so a subclass of a delegate's model class
            // finds no delegate; if several delegates share a class, the lowest key wins.
            if (((app.adapter.ItemAdapterBase) this.delegates.get(index)).modelClass == ((ListItem) this.items.get(adjustedPosition)).getClass()) {
                // The view type is the delegate's key, which onCreateViewHolder and
                // onBindViewHolder use to look the delegate up again.
                return index;
            }
            ++index;
        }
        throw new RuntimeException("no adapter delegate founds");
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Held while the adapter is attached and cleared again in onDetachedFromRecyclerView.
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List list) {
        // RecyclerView.Adapter's default forwards to the two-argument onBindViewHolder, so
        // payloads are ignored and a full bind runs.
        super.onBindViewHolder(holder, position, list);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer is bound only while load-more is enabled, and it gets the current
        // LoadMoreState rather than a list item.
        if (((LoadMoreState) pagingController.first).enabled && holder.getItemViewType() == R.layout.footer_load_more) {
            loadMoreDelegate.bindViewHolder((LoadMoreState) pagingController.first, holder);
            return;
        }
        ((app.adapter.ItemAdapterBase) this.delegates.get(holder.getItemViewType())).bindViewHolder((ListItem) items.get(pagingController.adjustPosition(position)), holder);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any non-footer type is used as a delegate key, matching what getItemViewType returned.
        return viewType == R.layout.footer_load_more ? loadMoreDelegate.createViewHolder(viewGroup) : ((app.adapter.ItemAdapterBase) delegates.get(viewType)).createViewHolder(viewGroup);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.getItemViewType() == R.layout.footer_load_more) {
            loadMoreDelegate.getClass();
        }
        if (this.delegates.get(holder.getItemViewType()) != null) {
            ((app.adapter.ItemAdapterBase) this.delegates.get(holder.getItemViewType())).getClass();
        }
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (this.delegates.get(holder.getItemViewType()) != null) {
            ((app.adapter.ItemAdapterBase) this.delegates.get(holder.getItemViewType())).getClass();
        }
        if (holder.getItemViewType() == R.layout.footer_load_more) {
            loadMoreDelegate.getClass();
        }
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The null check limits the recycle hook to view types that have a registered delegate.
        if (this.delegates.get(holder.getItemViewType()) != null) {
            ((app.adapter.ItemAdapterBase) this.delegates.get(holder.getItemViewType())).recycle(holder);
        }
        if (holder.getItemViewType() == R.layout.footer_load_more) {
            loadMoreDelegate.getClass();
        }
        super.onViewRecycled(holder);
    }
}
