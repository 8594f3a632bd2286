package app.landing2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder that looks up its image view once in the constructor; ImageListAdapter3 uses it for
 * thumbnails.
 */
public final class ImageHolder2 extends RecyclerView.ViewHolder {

    public final ImageView image;

    public ImageHolder2(View itemView) {
        super(itemView);
        this.image = itemView.findViewById(2131362246);
    }
}
