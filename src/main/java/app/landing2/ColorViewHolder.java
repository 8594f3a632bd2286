/*
 * Holds one keyword chip's views: the title text and the ConstraintLayout that ColorAdapter tints
 * and makes clickable.
 */
package app.landing2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.R;

public final class ColorViewHolder extends RecyclerView.ViewHolder {
    public final ConstraintLayout colorButton;
    public final TextView title;

    public ColorViewHolder(View view) {
        super(view);
        this.title = (TextView) view.findViewById(R.id.colorTitle);
        this.colorButton = (ConstraintLayout) view.findViewById(R.id.colorButton);
    }
}
