/*
 * One adapter class serves two row kinds, picked by a mode fixed at construction. Mode 0 shows the
 * items of one category; mode 1 shows a menu row. createViewHolder inflates the layout for the
 * mode, and bindViewHolder fills the matching holder. The shared data field holds the category
 * data in mode 0 and the menu click listener in mode 1.
 */
package app.landing3;

import app.sticker.callbacks.GlideRequestListener;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.adapter.ItemAdapterBase;
import app.adapter.ListItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.minovan.ui.OnMenuClickListener;
import app.sticker.ui.StickerFeatures;
import app.util3.AppUtils;

import common.LayoutUtils;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.model.model_landingpage.CategoriesViewData;
import com.galdafen.droid.minovan.model.model_landingpage.Items;
import com.galdafen.droid.minovan.view.ContentSixMenus;
import com.bumptech.glide.Glide;

import java.io.File;

public final class ItemListAdapter extends ItemAdapterBase {

    /**
     * 0 comes from the CategoriesViewData constructor and 1 from the Class constructor; every
     * switch below branches on it.
     */
    public final int mode;
    /**
     * The Class constructor leaves this null. In mode 1 the binder passes it to the menu view as
     * an OnMenuClickListener, so it must hold one (or null) before binding.
     */
    public Object data;

    public ItemListAdapter(CategoriesViewData categoriesViewData) {
        super(Items.class);
        this.mode = 0;
        this.data = categoriesViewData;
    }

    public ItemListAdapter(Class cls) {
        super(cls);
        this.mode = 1;
    }

    @Override
    public final void bindViewHolder(ListItem listItem, RecyclerView.ViewHolder viewHolderObj) {
        switch (this.mode) {
            case 0: {
                Items item = (Items) listItem;
                ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolderObj;
                CategoriesViewData categoriesViewData = (CategoriesViewData) this.data;
                int addendum = categoriesViewData.lastChildCount;
                String categoryName = categoriesViewData.categories.getName();

                try {
                    Context context = itemViewHolder.itemView.getContext();
                    String itemCode = item.getCode();
                    itemViewHolder.titleText.setText(item.getName());
                    // The count line is the sticker total, a space, then a string resource, so 12
                    // stickers read as "12 " followed by that text.
                    itemViewHolder.countText.setText(item.getTotal_stickers() + " " + context.getString(2131952192));

                    // The badge shows only for items that StickerFeatures does not report as
                    // enabled; the holder also starts with it visible.
                    if (StickerFeatures.isStickerEnabled(context, itemCode)) {
                        itemViewHolder.badge.setVisibility(View.GONE);
                    } else {
                        itemViewHolder.badge.setVisibility(View.VISIBLE);
                    }

                    // Animated items load through Glide with a GlideRequestListener, and the rest
                    // load through Picasso. Both build the same path: the stored ASSET_BASE_URL
                    // (or the built-in default), then "items/", the code, a separator and the
                    // thumb. For example, code abc and thumb 1.webp give items/abc/1.webp after
                    // the base.
                    if (item.getIsAnimated() == 1) {
                        Glide.with(context).load(context.getSharedPreferences("PREF_AUTHENTICATION", 0).getString("ASSET_BASE_URL", "https://static.content-cdn.example/") + "items/" + item.getCode() + File.separator + item.getThumb()).addListener(new GlideRequestListener(itemViewHolder, 3)).into(itemViewHolder.thumbnail);
                    } else {
                        RequestCreator requestCreator = Picasso.get().load(context.getSharedPreferences("PREF_AUTHENTICATION", 0).getString("ASSET_BASE_URL", "https://static.content-cdn.example/") + "items/" + item.getCode() + File.separator + item.getThumb());
                        requestCreator.centerCrop();
                        // fit waits for the ImageView's measured size and decodes to it, and
                        // centerCrop fills those bounds, cropping any overflow.
                        requestCreator.fit();
                        // The callback receives the loading indicator so it can react when the
                        // Picasso load finishes.
                        requestCreator.into(itemViewHolder.thumbnail, new ThumbnailCallback(itemViewHolder.loadingIndicator));
                    }

                    // Background colour cycles through the list, offset by the category's child count
                    int colorCount = AppUtils.getCachedResourceList(context).size();
                    // The colour index wraps around the cached list. With 5 colours, a child count
                    // of 3 and position 4, the index is (3 + 4) % 5 = 2.
                    itemViewHolder.thumbnail.setBackgroundColor((Integer) AppUtils.getCachedResourceList(context).get((addendum + itemViewHolder.getBindingAdapterPosition()) % colorCount));
                    // A tap opens this item's detail screen, with the item code as the key and the
                    // category name as extra data.
                    itemViewHolder.card.setOnClickListener(new LandingClickAction(context, itemCode, categoryName, item));
                } catch (ClassCastException e) {
                    e.printStackTrace();
                    return;
                }
                break;
            }
            case 1:
                // The cast checks that the entry type is right; a menu row carries no data of its
                // own.
                listItem = (ListEntry) listItem;
                ((MenuViewHolder) viewHolderObj).menuView.setOnMenuClickListener((OnMenuClickListener) data);
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        switch (this.mode) {
            case 0:
                // Mode 0 inflates the item card layout without attaching it to the parent, leaving
                // that to RecyclerView.
                return new ItemViewHolder(LayoutUtils.inflate(viewGroup, 2131558686, viewGroup, false));
            default: {
                View layoutView = LayoutUtils.inflate(viewGroup, 2131558682, viewGroup, false);
                MenuViewHolder menuViewHolder = new MenuViewHolder(layoutView);
                // The MenuViewHolder constructor does not fill menuView, so the ContentSixMenus
                // view is found here and stored on the holder before it is returned.
                ContentSixMenus menuListView = (ContentSixMenus) layoutView.findViewById(R.id.menul_bottom_navigation);
                menuViewHolder.menuView = menuListView;
                return menuViewHolder;
            }
        }
    }

    @Override
    public void recycle(RecyclerView.ViewHolder viewHolder) {
        switch (this.mode) {
            case 0:
                ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
                return;
            default:
        }
    }
}
