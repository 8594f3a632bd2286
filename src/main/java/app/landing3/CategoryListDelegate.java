/*
 * Binds one category card inside a horizontal category row. It loads the thumbnail with Picasso,
 * tints the thumbnail background from a cached color list and attaches a listener that opens the
 * category filter. positionOffset, callback and provider are public fields that the row binder
 * sets before the adapter is used. positionOffset shifts where the color cycle starts for this
 * row.
 */
package app.landing3;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemAdapterBase;
import app.adapter.ListItem;
import app.clicks.CategoryListener;
import app.clicks.LandingListener;
import app.util3.AppUtils;
import common.LayoutUtils;
import com.squareup.picasso.Picasso;

import com.galdafen.droid.minovan.model.model_landingpage.CategoryList;

public final class CategoryListDelegate extends ItemAdapterBase {
    public int positionOffset;
    public LandingListener callback;
    public CategoryListener provider;

    @Override
    public final void bindViewHolder(ListItem item, RecyclerView.ViewHolder holder) {
        CategoryList categoryList = (CategoryList) item;
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        int offset = positionOffset;
        LandingListener landingListener = callback;
        CategoryListener categoryListener = this.provider;
        ImageView thumbnail = categoryViewHolder.thumbnail;
        try {
            Context context = categoryViewHolder.itemView.getContext();
            // The base URL is read from the PREF_AUTHENTICATION preferences, with a built-in
            // default when ASSET_BASE_URL is absent; the card's progress bar is handed to the load
            // callback.
            Picasso.get().load(context.getSharedPreferences("PREF_AUTHENTICATION", 0)
                    .getString("ASSET_BASE_URL", "https://assets.example/") + "category-thumbs/"
                    + categoryList.getThumb()).into(thumbnail, new ThumbnailCallback(categoryViewHolder.progressBar));
            int size = AppUtils.getCachedResourceList(context).size();
            // Background colors cycle through the cached list, shifted by positionOffset.
            int colorIndex = (offset + categoryViewHolder.getBindingAdapterPosition()) % size;
            // The list entry is cast to Integer; an entry of another type throws
            // ClassCastException.
            thumbnail.setBackgroundColor((Integer) AppUtils.getCachedResourceList(context).get(colorIndex));
            // The index is passed on so the filter screen receives the same color index; the same
            // category is given as both item and info.
            categoryViewHolder.cardView.setOnClickListener(new CategoryClickListener(landingListener, categoryListener, categoryList, categoryList, colorIndex, context));
        } catch (ClassCastException e) {
            // A ClassCastException is only logged, leaving the card without a click listener.
            e.printStackTrace();
        }
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup group) {
        return new CategoryViewHolder(LayoutUtils.inflate(group, 2131558468, group, false));
    }

    public CategoryListDelegate(Class itemClass) {
        super(itemClass);
    }
}
