/*
 * Finds the header row's three text views, container and image once at construction, so binding
 * code reads them from fields instead of searching the view tree.
 */
package app.landing3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.R;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView detailText;
    public final ConstraintLayout container;
    public final ImageView icon;

    /**
     * findViewById returns null for an id the inflated layout lacks, and each cast assumes the
     * layout's view type matches the field's type.
     */
    public HeaderViewHolder(View view) {
        super(view);
        this.titleText = (TextView) view.findViewById(R.id.welcome_text);
        this.subtitleText = (TextView) view.findViewById(R.id.selectTips);
        this.detailText = (TextView) view.findViewById(R.id.word_line1);
        this.container = (ConstraintLayout) view.findViewById(R.id.container_2browsing);
        this.icon = (ImageView) view.findViewById(R.id.imageView3);
    }
}
