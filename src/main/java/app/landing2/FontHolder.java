package app.landing2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

 /**
  * Row holder for a font-list entry; StickerOptionAdapter assigns the text view after inflating
  * the row.
  */
 public final class FontHolder extends RecyclerView.ViewHolder {
    public TextView text;

     public FontHolder(View itemView) {
         super(itemView);
     }
 }
