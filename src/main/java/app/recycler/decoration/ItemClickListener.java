/*
 * A click handler for a holder's view that looks up the bound item through the adapter and hands
 * it to one of the adapter's callbacks. Kind 0 calls clickListener with the item and its position;
 * any other kind calls actionListener with the item only. The position is read at click time, so a
 * holder that has moved reports where it is now.
 */
package app.recycler.decoration;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {


    public final int kind;
    public final BaseViewHolder holder;
    public final GifAdapter adapter;
    public ItemClickListener(final BaseViewHolder holder, final GifAdapter gifAdapter, final int kind) {
        super();
        this.kind = kind;
        this.holder = holder;
        this.adapter = gifAdapter;
    }
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(holder, "$viewHolder");
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                final int bindingAdapterPosition = holder.getBindingAdapterPosition();
                // getBindingAdapterPosition returns -1 (NO_POSITION) when the holder is no longer
                // bound or its position is pending, as with a tap that lands during a removal;
                // such clicks are dropped.
                if (bindingAdapterPosition > -1) {
                    final Function2 clickListener = adapter.clickListener;
                    // The non-null check throws if the adapter holds a null entry at that
                    // position.
                    final Object item = adapter.getItem(bindingAdapterPosition);
                    Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
                    clickListener.invoke(item, bindingAdapterPosition);
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(holder, "$viewHolder");
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                final int bindingAdapterPosition2 = holder.getBindingAdapterPosition();
                if (bindingAdapterPosition2 > -1) {
                    final Function1 actionListener = adapter.actionListener;
                    final Object item = adapter.getItem(bindingAdapterPosition2);
                    Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
                    actionListener.invoke(item);
                }
                return;
            }
        }
    }
}
