/*
 * Shows clickable keyword links and filters them by text. originalItems is the full keyword set
 * and items is the visible subset, and both must be set before use. filterItems rebuilds items
 * from originalItems and refreshes the whole list.
 */
package app.landing2;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.R;

import app.sticker.callbacks.HolderClickListener;

import common.LayoutUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class KeywordAdapter extends RecyclerView.Adapter {
    public List items;
    public ArrayList originalItems;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Matches case-insensitively on substrings and keeps the order of originalItems: query "Cat"
     * keeps "wildcat" and "Catalog". An empty query restores every keyword. query must not be
     * null, and items must be a mutable list.
     */
    public final void filterItems(String query) {
        this.items.clear();
        if (query.isEmpty()) {
            this.items.addAll(this.originalItems);
        } else {
            String lowerCase = query.toLowerCase();
            Iterator it = this.originalItems.iterator();
            while (it.hasNext()) {
                String str2 = (String) it.next();
                if (str2.toLowerCase().contains(lowerCase) || str2.toLowerCase().contains(lowerCase)) {
                    this.items.add(str2);
                }
            }
        }
        notifyDataSetChanged();
    }

    // The first character of the keyword serves as its id.
    public final long firstCharId(int i) {
        // For example, "apple" gives 97, the code of 'a', so keywords that share a first letter
        // share an id.
        return ((String) this.items.get(i)).charAt(0);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        TextHolder textHolder = (TextHolder) holder;
        textHolder.text.setText((CharSequence) this.items.get(i));
        // HolderClickListener receives the holder, not the position.
        textHolder.text.setOnClickListener(new HolderClickListener(textHolder, 5));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LinearLayout linearLayout = (LinearLayout) LayoutUtils.inflate(viewGroup, R.layout.text_holder_link_layout, viewGroup, false);
        TextHolder textHolder = new TextHolder(linearLayout);
        textHolder.text = (TextView) linearLayout.findViewById(R.id.linkTxt);
        return textHolder;
    }
}
