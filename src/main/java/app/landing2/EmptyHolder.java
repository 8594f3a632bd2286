package app.landing2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

 /**
  * RecyclerView row holder that keeps only the item view, with no child references.
  */
 public final class EmptyHolder extends RecyclerView.ViewHolder {

    public EmptyHolder(View itemView) {
        super(itemView);
    }
}
