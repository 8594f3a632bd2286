/*
 * Bare row holder with thumb and check views; nothing here assigns them, so the creating adapter
 * must.
 */
package app.landing2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class PreviewHolder extends RecyclerView.ViewHolder {
    public ImageView thumb;
    public ImageView check;

    public PreviewHolder(View item) {
        super(item);
    }
}
