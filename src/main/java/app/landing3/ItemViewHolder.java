/*
 * Holds the views of one item card: title, thumbnail, count, badge, card and a loading indicator.
 * The adapter fills them in when it binds a row.
 */
package app.landing3;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.R;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;
    public final ImageView thumbnail;
    public final TextView countText;
    public final ImageView loadingIndicator;
    public final ImageView badge;
    public final CardView card;

    public ItemViewHolder(View view) {
        super(view);
        this.titleText = (TextView) view.findViewById(R.id.textLandingTitle);
        this.thumbnail = (ImageView) view.findViewById(R.id.imageLandingIcon);
        this.countText = (TextView) view.findViewById(R.id.textLandingStickerInfo);
        this.countText.setVisibility(View.VISIBLE);
        this.badge = (ImageView) view.findViewById(R.id.badge_penBadge_toolbar);
        // The badge starts visible, and the adapter hides it for items whose features are enabled.
        this.badge.setVisibility(View.VISIBLE);
        this.card = (CardView) view.findViewById(R.id.cardview5_container);
        this.loadingIndicator = (ImageView) view.findViewById(R.id.imagePro_toolbar);
        // The indicator starts visible with its background animation running. The layout must give
        // it an AnimationDrawable background, or the constructor throws ClassCastException.
        this.loadingIndicator.setVisibility(View.VISIBLE);
        ((AnimationDrawable) this.loadingIndicator.getBackground()).start();
    }
}
