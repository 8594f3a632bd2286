/*
 * Font names are fetched from the provider on each count and each bind, so rows follow whatever
 * list it holds at that moment. Each bind reloads the row's typeface and attaches a new
 * ClickHandler carrying the holder, name, row and action 2. The selection is matched by name, not
 * by row.
 */
package app.textsticker.fonts;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.R;

import app.download.DownloadedFontProvider;
import app.landing2.ClickHandler;

/**
 * A list of the provider's fonts, each written in its own typeface; the selected font is
 * highlighted, and a tap selects a font and tells the listener (ClickHandler action 2).
 */
public final class FontAdapter extends RecyclerView.Adapter<FontItemHolder> {
    public final DownloadedFontProvider typefaceProvider;
    /**
     * Compared with equals against each row's name while binding. A null matches no row, and a
     * change shows only after the rows are bound again.
     */
    public String selectedFont;
    public FontSelectListener listener;

    public FontAdapter(DownloadedFontProvider typefaceProvider, String selectedFont) {
        this.typefaceProvider = typefaceProvider;
        this.selectedFont = selectedFont;
    }

    @Override
    public int getItemCount() {
        return typefaceProvider.getFontNames().size();
    }

    @Override
    public FontItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.font_name_item, parent, false), this);
    }

    @Override
    public void onBindViewHolder(FontItemHolder holder, int position) {
        String fontName = (String) typefaceProvider.getFontNames().get(position);
        holder.label.setText(fontName);
        holder.label.setTypeface(typefaceProvider.loadTypeface(fontName));
        holder.label.setTextColor(fontName.equals(selectedFont) ? Color.parseColor("#FF1E88E5") : Color.parseColor("#FF212121"));
        holder.label.setOnClickListener(new ClickHandler(holder, fontName, position, 2));
    }
}
