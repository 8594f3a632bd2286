/*
 * Holds one category card's thumbnail, card and progress bar, looked up once at creation. The bar
 * starts visible and is handed to the thumbnail load callback when the card is bound.
 */
package app.landing3;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail;
    public final CardView cardView;
    public final ProgressBar progressBar;

    public CategoryViewHolder(View view) {
        super(view);
        this.thumbnail = (ImageView) view.findViewById(2131361908);
        this.cardView = (CardView) view.findViewById(2131361907);
        this.progressBar = (ProgressBar) view.findViewById(2131362794);
        this.progressBar.setVisibility(View.VISIBLE);
    }
}
