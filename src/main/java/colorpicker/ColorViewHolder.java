/*
 * Holds one swatch row's color view and checkmark view; ColorAdapter assigns both after
 * construction rather than here.
 */
package colorpicker;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ColorViewHolder extends RecyclerView.ViewHolder {

    public ImageView swatchView;
    public ImageView checkView;

    public ColorViewHolder(View view) {
        super(view);
    }
}
