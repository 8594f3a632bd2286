/*
 * Holds the views of one sticker-pack row for CoverAdapter: the clickable card, the pack name and
 * the cover image that Glide loads or clears.
 */
package app.landing2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.R;

public final class StickerViewHolder extends RecyclerView.ViewHolder {
    public final CardView card;
    public final ImageView image;
    public final TextView title;

    public StickerViewHolder(View view) {
        super(view);
        this.card = (CardView) view.findViewById(R.id.packCard);
        this.title = (TextView) view.findViewById(R.id.packName);
        this.image = (ImageView) view.findViewById(R.id.packCover);
    }
}
