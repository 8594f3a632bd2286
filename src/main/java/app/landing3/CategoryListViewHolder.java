/*
 * Holds the views of one category row: a horizontal RecyclerView for its cards, a title and a
 * clickable container. The context is kept in a weak reference that the additional-cell click
 * listener reads later.
 */
package app.landing3;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public final class CategoryListViewHolder extends RecyclerView.ViewHolder {
    public final WeakReference contextRef;
    public final RecyclerView recyclerView;
    public final TextView titleView;
    public final ConstraintLayout container;

    public CategoryListViewHolder(View view) {
        super(view);
        Context context = view.getContext();
        // Weak, so the holder does not keep the context alive; get() returns null once it is
        // collected.
        this.contextRef = new WeakReference<>(context);
        this.recyclerView = (RecyclerView) view.findViewById(2131361910);
        // A fixed size lets layout skip re-measuring the list when its contents change.
        this.recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the row does not pass its scrolls to an enclosing scrolling
        // parent.
        this.recyclerView.setNestedScrollingEnabled(false);
        view.getContext();
        // Orientation 0 is horizontal, and items are not reversed.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), 0, false));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.titleView = (TextView) view.findViewById(2131361906);
        this.container = (ConstraintLayout) view.findViewById(2131361911);
    }
}
