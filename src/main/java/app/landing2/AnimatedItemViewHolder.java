/*
 * Holds the views of one search-result card: title, preview image, sticker count, the clickable
 * card and a loading indicator. SearchResultAdapter fills the text, image and click handling into
 * these fields. The loading indicator is made visible and its frame animation is started as soon
 * as the holder is built.
 */
package app.landing2;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.R;

public final class AnimatedItemViewHolder extends RecyclerView.ViewHolder {
    public final CardView card;
    public final TextView count;
    public final ImageView image;
    public final ImageView loading;
    public final TextView title;

    public AnimatedItemViewHolder(View view) {
        super(view);
        this.title = (TextView) view.findViewById(R.id.stickerTitle);
        this.image = (ImageView) view.findViewById(R.id.stickerPreview);
        this.count = (TextView) view.findViewById(R.id.stickerCount);
        this.card = (CardView) view.findViewById(R.id.stickerCard);
        ImageView imageView = (ImageView) view.findViewById(R.id.card_loading);
        this.loading = imageView;
        // The card_loading background must be an AnimationDrawable, or the cast below throws
        // ClassCastException. The animation runs from construction, before any image is requested.
        imageView.setVisibility(View.VISIBLE);
        ((AnimationDrawable) imageView.getBackground()).start();
    }
}
