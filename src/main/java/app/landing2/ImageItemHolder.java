/*
 * Holds one image tile's thumbnail, card and loader, and starts the loader animation when the
 * holder is made.
 */
package app.landing2;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class ImageItemHolder extends RecyclerView.ViewHolder {
    public final ImageView loader;
    public final ImageView thumb;
    public final CardView card;

    public ImageItemHolder(View itemView) {
        super(itemView);
        this.thumb = (ImageView) itemView.findViewById(2131363007);
        this.card = (CardView)itemView.findViewById(2131363005);
        this.loader = (ImageView)itemView.findViewById(2131362992);
        // The loader's background must be an AnimationDrawable, or the cast below throws.
        loader.setVisibility(View.VISIBLE);
        ((AnimationDrawable) loader.getBackground()).start();
    }
}
