/*
 * Binds and unbinds view holders for items read from a source ItemAccess, and keeps each bound
 * holder in a TreeMap keyed by its binding-adapter position. bindHolder makes the delegate the
 * holder's listener, so events a holder raises come back through deliver. deliver passes them to
 * every listener in the observer set. unbindHolder clears the listener and drops the map entry,
 * and getItem reads straight from the source.
 */
package selection.adapter;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.os.Bundle;

import app.ui.holder.BoundViewHolder;
import app.ui.holder.HolderState;

import items.ItemAccess;
import callbacks.ItemListener;

import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeMap;

public final class SelectionAdapterDelegate implements ItemAccess, ItemListener {
    public final ItemAccess   source;
    public final TreeMap      holders;
    /**
     * The set is built on first access. Listeners are called in HashSet iteration order, which is
     * not fixed.
     */
    public final Lazy<HashSet<ItemListener>> observers;

    @Override
    public final void deliver(final int position, final Bundle bundle, final Object item, final String key) {
        final HashSet set = (HashSet)this.observers.getValue();
        final Iterator it = set.iterator();

        // Forwards the event to every registered listener.
        while (it.hasNext()) {
            ((ItemListener) it.next()).deliver(position, bundle, item, key);
        }
    }

    public SelectionAdapterDelegate(final ItemAccess source) {
        this.source = source;
        this.holders    = new TreeMap();
        this.observers = LazyKt.lazy(HashSet::new);
    }

    public final void bindHolder(BoundViewHolder holder, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        Object item = this.source.getItem(i);
        final int adapterPosition = holder.getBindingAdapterPosition();
        holder.listener = ((ItemListener) this);

        if (item != null) {
            holder.checked = false;
            holder.state = HolderState.ENABLED;

            // If canBind rejects the item, the holder is still ENABLED and unchecked but keeps its
            // previous item.
            if (holder.canBind(item)) {
                holder.item = item;
                holder.bindItem(item);
                holder.attachItem(item);
            }
        } else {
            // A null item hides the holder and marks it DISABLED instead of binding it.
            holder.checked = false;
            holder.state = HolderState.DISABLED;
            holder.item = null;
            holder.onHide();
        }

        final TreeMap<Integer, BoundViewHolder> map = this.holders;
        final Integer key = adapterPosition;
        // Replaces any holder already stored under the same position.
        map.put(key, holder);
    }

    public final void unbindHolder(BoundViewHolder boundViewHolder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(boundViewHolder, "holder");

        // bindHolder sets checked to false, so only holders bound since their last reset run
        // onReset here. A second unbind skips the reset.
        if (!boundViewHolder.checked) {
            boundViewHolder.onReset();
            HolderState state = HolderState.UNKNOWN;
            boundViewHolder.previousState = state;
            boundViewHolder.state = state;
            boundViewHolder.item = null;
            boundViewHolder.checked = true;
        }

        boundViewHolder.listener = null;
        // Removes by the holder's current binding-adapter position, the same kind of key
        // bindHolder stored it under.
        this.holders.remove(boundViewHolder.getBindingAdapterPosition());
    }

    @Override
    public final Object getItem(final int position) {
        return this.source.getItem(position);
    }
}
