/*
 * Holds the views of one category item card: title, preview, sticker count, card, a badge icon
 * that CategoryItemsAdapter shows or hides, and a loading indicator. The constructor makes the
 * indicator visible and starts its frame animation. That requires the card_loading background to
 * be an AnimationDrawable.
 */
package app.landing2;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.R;

public final class OwnedItemViewHolder extends RecyclerView.ViewHolder {
    public final ImageView badge;
    public final CardView card;
    public final TextView count;
    public final ImageView image;
    public final ImageView loading;
    public final TextView title;

    public OwnedItemViewHolder(View view) {
        super(view);
        this.badge = (ImageView) view.findViewById(R.id.stickerTagIcon);
        this.card = (CardView) view.findViewById(R.id.stickerCard);
        this.title = (TextView) view.findViewById(R.id.stickerTitle);
        this.image = (ImageView) view.findViewById(R.id.stickerPreview);
        this.count = (TextView) view.findViewById(R.id.stickerCount);
        ImageView imageView = (ImageView) view.findViewById(R.id.card_loading);
        this.loading = imageView;
        imageView.setVisibility(View.VISIBLE);
        ((AnimationDrawable) imageView.getBackground()).start();
    }
}
