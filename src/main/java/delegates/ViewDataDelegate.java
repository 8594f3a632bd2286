/*
 * Adapter delegate for one item kind: ItemAdapterBase receives the model class, createViewHolder
 * inflates my_pack_row into a HeaderViewHolder, and bindViewHolder fills that holder from the
 * item's AddPack and attaches the click handler. The kind field is only stored; binding passes 10
 * to the click handler whatever kind holds.
 */
package delegates;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemAdapterBase;
import app.adapter.ListItem;
import app.landing3.HeaderViewHolder;
import app.minovan.ui.ViewClickHandler;

import com.bumptech.glide.Glide;
import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.model.model_landingpage.AddPack;
import com.galdafen.droid.minovan.model.model_landingpage.AddPackViewData;

import java.io.File;

/**
 * The rows of the "My Pack" list (PackListFragment): one card per stored pack with its name,
 * author, sticker count and cover; a tap opens the pack (ViewClickHandler kind 10).
 */
public final class ViewDataDelegate extends ItemAdapterBase {
    public final int kind;

    public ViewDataDelegate(int kind, Class modelClass) {
        super(modelClass);
        this.kind = kind;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_pack_row, parent, false));
    }

    @Override
    public void bindViewHolder(ListItem item, RecyclerView.ViewHolder viewHolder) {
        // Both casts assume the holder came from createViewHolder and the item is an
        // AddPackViewData; anything else throws ClassCastException.
        HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
        AddPack pack = ((AddPackViewData) item).addPack;
        holder.titleText.setText(pack.getPackName());
        holder.subtitleText.setText(pack.getAuthName());
        // The count is joined as text: 12 gives "12 Stickers".
        holder.detailText.setText(pack.getStickersNumber() + " Stickers");
        // The cover is a file path; with no path nothing is loaded into the icon.
        if (pack.getCoverSticker() != null) {
            Glide.with(holder.icon).load(new File(pack.getCoverSticker())).into(holder.icon);
        }
        // A new handler is set on each bind, so a tap carries the item now bound to this row.
        holder.itemView.setOnClickListener(new ViewClickHandler(holder, 10, item));
    }
}
