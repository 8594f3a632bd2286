package app.textsticker.edit;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder for one font entry. Its label is assigned by FontListAdapter after construction.
 */
public final class FontViewHolder extends RecyclerView.ViewHolder {
    public TextView label;

    public FontViewHolder(View view) {
        super(view);
    }
}
