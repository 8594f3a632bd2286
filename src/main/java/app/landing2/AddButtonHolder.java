/*
 * Row holder for the pack grid's add button; PackImageAdapter assigns its image field after
 * inflating the row.
 */
package app.landing2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class AddButtonHolder extends RecyclerView.ViewHolder {

	public ImageView image;
	  

    public AddButtonHolder(View itemView) {
        super(itemView);
    }
}
