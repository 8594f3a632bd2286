package app.textsticker.fonts;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.R;

/**
 * A font row: the font's name written in the font itself; its clicks reach the row's adapter.
 */
public final class FontItemHolder extends RecyclerView.ViewHolder {
    public final FontAdapter adapter;
    public final TextView label;

    public FontItemHolder(View itemView, FontAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        // The layout must contain font_name_item_text, or label is null and binding throws.
        this.label = itemView.findViewById(R.id.font_name_item_text);
    }
}
