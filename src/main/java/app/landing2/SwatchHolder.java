/*
 * Row holder for OptionAdapter modes other than 0; its views are assigned by
 * OptionAdapter.onCreateViewHolder.
 */
package app.landing2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class SwatchHolder extends RecyclerView.ViewHolder {
    public ImageView thumb;
    public ImageView check;

    public SwatchHolder(View view) {
        super(view);
    }
}
