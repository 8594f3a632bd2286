/*
 * Shows the items of a search result as cards. Each bind fills in the title and sticker count and
 * loads the thumbnail through the ImageRequests loader with a TaggedDelegate callback. It also
 * tints the preview background by position and attaches an ItemClickListener that opens the item.
 * lastClickTime is the debounce state those listeners share.
 */
package app.landing2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.model.model_landingpage.Items;
import com.galdafen.droid.minovan.model.model_landingpage.SearchResultRoot;

import app.adapters.TaggedDelegate;

import app.util3.AppUtils;

import imageloader.ImageRequest;
import imageloader.ImageRequests;

import java.io.File;

public final class SearchResultAdapter extends RecyclerView.Adapter {
    public final int colorCount;
    public final Context context;
    public final SearchResultRoot result;
    public long lastClickTime = 0;

    public SearchResultAdapter(SearchResultRoot searchResultRoot, Context context) {
        this.result = searchResultRoot;
        this.context = context;
        // The color list must be non-empty, since its size is the modulo divisor in
        // onBindViewHolder.
        this.colorCount = AppUtils.getCachedResourceList(context).size();
    }

    @Override
    public final int getItemCount() {
        return this.result.getItems().size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        AnimatedItemViewHolder itemViewHolder = (AnimatedItemViewHolder) holder;
        Items item = (Items) this.result.getItems().get(i);
        String code = item.getCode();
        itemViewHolder.title.setText(item.getName());
        String str = item.getTotal_stickers() + " " + this.context.getString(R.string.sticker_count);
        TextView textView = itemViewHolder.count;
        textView.setText(str);

        Context context = this.context;

        // Every item, animated or not, goes through this loader. The URL is the ASSET_BASE_URL
        // preference (or its default), then items/, the code, the separator and the thumb.
        ImageRequest request = ImageRequests.builder()
                .load(context.getSharedPreferences("PREF_AUTHENTICATION", 0)
                .getString("ASSET_BASE_URL", "https://static.content.example/") + "items/" + item.getCode() + File.separator + item.getThumb());
        request.options.applyDefaults();
        request.into(itemViewHolder.image, new TaggedDelegate(itemViewHolder, 6));
        // Example: with 5 colors, position 7 gets color index 7 % 5 = 2; unlike
        // CategoryItemsAdapter, there is no offset.
        itemViewHolder.image.setBackgroundColor((Integer) AppUtils.getCachedResourceList(context).get(i % this.colorCount));
        itemViewHolder.card.setOnClickListener(new ItemClickListener(this, code, item));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AnimatedItemViewHolder(LayoutInflater.from(this.context).inflate(R.layout.items_landing_animated_sticker_view, viewGroup, false));
    }
}
