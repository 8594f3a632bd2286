/*
 * Holds the views of one category row: a title, a container and a horizontal item list set up once
 * here. The context is kept only through a weak reference, so the holder does not keep it alive.
 * LandingClickAction later reads that reference to reach the hosting activity's fragment manager.
 */
package app.landing3;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.R;

import java.lang.ref.WeakReference;

public final class CategoryViewHolder2 extends RecyclerView.ViewHolder {
    public final WeakReference contextRef;
    public final TextView titleText;
    public final RecyclerView itemList;
    public final ConstraintLayout container;

    public CategoryViewHolder2(View view) {
        super(view);

        Context context = view.getContext();
        this.contextRef = new WeakReference<>(context);


        this.itemList = (RecyclerView) view.findViewById(R.id.recycler_list_landing);
        this.itemList.setHasFixedSize(true);
        // With nested scrolling off, this inner list does not pass its scroll to the outer
        // scrolling parent, so vertical swipes are left to the outer list.
        this.itemList.setNestedScrollingEnabled(false);
        Context layoutContext = (Context) this.contextRef.get();
        // Orientation 0 is LinearLayoutManager.HORIZONTAL and false keeps the order unreversed, so
        // items run left to right.
        this.itemList.setLayoutManager(new LinearLayoutManager(view.getContext(), 0, false));
        this.itemList.setItemAnimator(new DefaultItemAnimator());

        this.titleText = (TextView) view.findViewById(R.id.nextLandingTitle);

        this.container = (ConstraintLayout) view.findViewById(R.id.container_landing4);
    }


}
