package app.landing2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

 /**
  * Row holder for a pack's sticker image; PackImageAdapter fills the image field after inflating
  * the row.
  */
 public final class ImageItemHolder2 extends RecyclerView.ViewHolder {

	 public ImageView image;
	  

    public ImageItemHolder2(View itemView) {
        super(itemView);
    }
    }
