package app.landing2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

 /**
  * Row holder for a single text entry; its text view is assigned by whoever creates it.
  */
 public final class TextHolder extends RecyclerView.ViewHolder {
    public TextView text;

     public TextHolder(View itemView) {
         super(itemView);
     }
 }
