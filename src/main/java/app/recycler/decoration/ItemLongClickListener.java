/*
 * The long-press counterpart of ItemClickListener: it resolves the holder's current position at
 * press time and passes the item and that position to the adapter's longClickListener.
 */
package app.recycler.decoration;

import android.view.View;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ItemLongClickListener implements View.OnLongClickListener {

    public final BaseViewHolder holder;
    public final GifAdapter adapter;
    public ItemLongClickListener(final BaseViewHolder holder, final GifAdapter gifAdapter) {
        super();
        this.holder=holder;
        this.adapter=gifAdapter;
    }
    @Override
    public final boolean onLongClick(View view) {
        Intrinsics.checkNotNullParameter(holder, "$viewHolder");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        final int bindingAdapterPosition = holder.getBindingAdapterPosition();
        // A position of -1 means the holder is detached or pending, so nothing is delivered, yet
        // the press is still consumed.
        if (bindingAdapterPosition > -1) {
            final Function2 longClickListener = adapter.longClickListener;
            final Object item = adapter.getItem(bindingAdapterPosition);
            Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
            longClickListener.invoke(item, bindingAdapterPosition);
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
