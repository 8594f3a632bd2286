/*
 * Shows the items of one landing-page category as cards, or a fixed number of placeholder cards
 * while no category data is set. Each bind writes the category title into the hosting
 * LandingActivity and tints the preview with a color chosen by position. It shows or hides a badge
 * based on StickerFeatures, then loads the thumbnail from a base URL kept in shared preferences.
 * Animated items load through Glide with a GlideRequestListener; the others go through the
 * ImageRequests loader with a DispatchHolder callback.
 */
package app.landing2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.LandingActivity;
import com.galdafen.droid.minovan.model.model_landingpage.Items;
import com.galdafen.droid.minovan.model.model_landingpage.SinglCategoryItems;
import com.bumptech.glide.Glide;

import app.sticker.callbacks.GlideRequestListener;

import app.holder.DispatchHolder;

import imageloader.ImageRequest;
import imageloader.ImageRequests;

import app.sticker.ui.StickerFeatures;

import common.LayoutUtils;

import app.util3.AppUtils;

import app.clicks.LandingListener;

import java.io.File;

public final class CategoryItemsAdapter extends RecyclerView.Adapter {
    public SinglCategoryItems categoryItems;
    public final Context context;
    public long lastClickTime = 0;
    public final int colorCount;
    public final LandingListener listener;
    public final int itemCount;
    public final String title;
    public final int offset;

    /**
     * A null categoryItems leaves the field null, so getItemCount falls back to itemCount and
     * onBindViewHolder binds only the click listener. offset shifts where the color cycle starts.
     */
    public CategoryItemsAdapter(Context context, SinglCategoryItems categoryItems, LandingListener listener, int itemCount, String title, int offset) {
        this.context = context;
        if (categoryItems != null) {
            this.categoryItems = categoryItems;
        }
        this.title = title;
        this.listener = listener;
        this.itemCount = itemCount;
        // The cached color list must be non-empty, because colorCount is the divisor when picking
        // a tint and zero would make the modulo throw ArithmeticException.
        this.colorCount = AppUtils.getCachedResourceList(context).size();
        this.offset = offset;
    }

    @Override
    public final int getItemCount() {
        SinglCategoryItems categoryItems = this.categoryItems;
        // Real data needs both the holder object and its categories to be present. Otherwise
        // itemCount placeholder cards are shown, and they keep the loading animation their holder
        // started.
        if (categoryItems != null && categoryItems.getCategories() != null) {
            return categoryItems.getCategories().getItems().size();
        }
        return itemCount;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        OwnedItemViewHolder itemViewHolder = (OwnedItemViewHolder) holder;

        // listener must be a LandingActivity, or this cast throws. The title is set again on every
        // bind, always to the same value.
        LandingActivity landingActivity = (LandingActivity) this.listener;
        landingActivity.binding.categoryTitle.setText(title);

        SinglCategoryItems singlCategoryItems = this.categoryItems;
        if (singlCategoryItems != null && singlCategoryItems.getCategories() != null) {
            Items item = (Items) singlCategoryItems.getCategories().getItems().get(i);
            // Colors cycle by shifted position: with offset 3, position 5 and 4 colors, the index
            // is (3 + 5) % 4 = 0.
            itemViewHolder.image.setBackgroundColor((Integer) AppUtils.getCachedResourceList(this.context).get((this.offset + i) % this.colorCount));
            ImageView imageView = itemViewHolder.badge;
            // The badge is hidden when StickerFeatures reports the item's code as enabled, and
            // shown otherwise.
            if (StickerFeatures.isStickerEnabled(this.context, ((Items) singlCategoryItems.getCategories().getItems().get(i)).getCode())) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }
            String name = item.getName();
            itemViewHolder.title.setText(name);
            // For example, 12 total stickers gives "12 " followed by the sticker_count string.
            String counter = item.getTotal_stickers() + " " + this.context.getString(R.string.sticker_count);
            itemViewHolder.count.setText(counter);
            Context context = this.context;

            // The path is base + "items/" + code + separator + thumb. With code abc and thumb
            // t.webp it ends in items/abc/t.webp, since File.separator is "/" on Android. The base
            // comes from ASSET_BASE_URL in the PREF_AUTHENTICATION preferences, with a fixed
            // default when that key is unset.
            if (item.getIsAnimated() == 1) {
                Glide.with(context)
                        .load(context.getSharedPreferences("PREF_AUTHENTICATION", 0)
                                .getString("ASSET_BASE_URL", "https://static.content.example/") + "items/" + item.getCode() + File.separator + item.getThumb())
                        .addListener(new GlideRequestListener(itemViewHolder, 1))
                        .into(itemViewHolder.image);
            } else {
                ImageRequest request = ImageRequests.builder()
                        .load(context.getSharedPreferences("PREF_AUTHENTICATION", 0)
                                .getString("ASSET_BASE_URL", "https://static.content.example/") + "items/" + item.getCode() + File.separator + item.getThumb());
                request.options.applyDefaults();
                request.into(itemViewHolder.image, new DispatchHolder(itemViewHolder, 7));
            }
        }
        // The click listener is attached even on placeholder cards and gets the bind position i.
        itemViewHolder.card.setOnClickListener(new OptionClickListener(this, i, 7));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new OwnedItemViewHolder(LayoutUtils.inflate(viewGroup, R.layout.items_landing_animated_sticker_view, viewGroup, false));
    }
}
