/*
 * Holds the views of one category tile and starts the tile's loading animation as soon as the
 * holder is created.
 */
package app.landing2;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class CategoryItemHolder extends RecyclerView.ViewHolder {
    public final CardView card;

    public final ImageView loader;
    public final ImageView thumb;
    public final TextView nameLabel;
    public final TextView countLabel;

    public CategoryItemHolder(View view) {
        super(view);

        this.card = view.findViewById(2131362916);
        this.nameLabel = (TextView) view.findViewById(2131363215);
        this.thumb = (ImageView) view.findViewById(2131362460);
        this.countLabel = (TextView) view.findViewById(2131363065);
        this.loader = (ImageView) view.findViewById(2131362915);

        // The loader is shown and animated on creation. Its background must be an
        // AnimationDrawable, or the cast on the next line throws.
        loader.setVisibility(View.VISIBLE);
        ((AnimationDrawable) this.loader.getBackground()).start();
    }

}
