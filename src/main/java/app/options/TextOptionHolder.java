package app.options;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.R;

/**
 * A text-option row: its label and the tick shown on the selected row.
 */
public final class TextOptionHolder extends RecyclerView.ViewHolder {
    public final TextView label;
    public final View check;

    public TextOptionHolder(View itemView) {
        super(itemView);
        // Both views are looked up once, here; a row layout without R.id.title or R.id.image
        // leaves that field null.
        this.label = itemView.findViewById(R.id.title);
        this.check = itemView.findViewById(R.id.image);
    }
}
