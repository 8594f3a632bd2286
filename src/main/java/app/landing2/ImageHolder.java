/*
 * A view holder for a swatch row; the adapter fills image and check after inflating the layout.
 */
package app.landing2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageHolder extends RecyclerView.ViewHolder {

    public ImageView image;
    public ImageView check;

    public ImageHolder(View v) {
        super(v);
    }
}
