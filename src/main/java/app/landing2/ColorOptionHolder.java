/*
 * Row holder for OptionAdapter mode 0; thumb and check are assigned by
 * OptionAdapter.onCreateViewHolder, not here.
 */
package app.landing2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ColorOptionHolder extends RecyclerView.ViewHolder {
    public ImageView thumb;
    public ImageView check;

    public ColorOptionHolder(View item) {
        super(item);
    }
}
