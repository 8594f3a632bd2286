/*
 * Lists font entries as strings, drawing each row's label in its own typeface from the
 * FontProvider. A row uses a highlight color when it matches the owner fragment's selectedFont.
 * Clicks go to a ClickHandler built with this adapter, the row's string and its position. The list
 * is stored as passed, not copied, so changes to it show once the adapter is notified.
 */
package app.textsticker.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.download.DownloadedFontProvider;

import app.landing2.ClickHandler;

import app.sticker.ui.FontProvider;

import com.galdafen.droid.minovan.R;

import java.util.ArrayList;
import java.util.List;

public final class FontListAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List fonts;
    public final LinearLayoutManager layoutManager;
    public FontPickListener listener;
    public final LayoutInflater inflater;
    public final FontProvider typefaceProvider;
    public final FontPickerFragment owner;

    public FontListAdapter(FontPickerFragment fontPickerFragment, Context context, ArrayList arrayList, DownloadedFontProvider fontProvider, LinearLayoutManager linearLayoutManager) {
        this.owner = fontPickerFragment;
        this.fonts = arrayList;
        this.inflater = LayoutInflater.from(context);
        this.typefaceProvider = fontProvider;
        this.context = context;
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public final int getItemCount() {
        return this.fonts.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FontViewHolder fontViewHolder = (FontViewHolder) viewHolder;
        String fontPath = (String) fonts.get(position);
        // loadTypeface is called on every bind, including each time a recycled row is rebound.
        fontViewHolder.label.setTypeface(typefaceProvider.loadTypeface(fontPath));
        fontViewHolder.label.setText(fontPath);

        // Read live from the owner on each bind, so after the selection changes only rebound rows
        // update their color.
        String selectedFont = owner.selectedFont;
        // contentEquals compares characters, so an equal string from another source still matches,
        // and a null selection highlights nothing. Both branches set a color, so recycled rows
        // never keep the highlight.
        if (selectedFont != null && selectedFont.contentEquals(fontPath))
            fontViewHolder.label.setTextColor(context.getResources().getColor(R.color.fontSelectColor));
        else
            fontViewHolder.label.setTextColor(context.getResources().getColor(R.color.font_select_text_color));


        fontViewHolder.label.setOnClickListener(new ClickHandler(this, fontPath, position, 3));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = inflater.inflate(R.layout.font_provider_row_item, viewGroup, false);
        FontViewHolder fontViewHolder = new FontViewHolder(inflate);
        // label is filled here, not in FontViewHolder's constructor, so a holder created any other
        // way has a null label.
        fontViewHolder.label = (TextView) inflate.findViewById(R.id.label);
        return fontViewHolder;
    }
}
