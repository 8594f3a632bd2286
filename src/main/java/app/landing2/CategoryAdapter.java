/*
 * Grid adapter for landing-page categories. Each row shows a tinted thumbnail box, the category
 * name, its sticker count and a remote thumbnail image. A click on a row goes to
 * CategoryClickListener in mode 0. While the category list is empty, the adapter reports
 * fallbackCount rows. Those rows bind only the click listener and keep the holder's loading
 * animation. Colours cycle through the cached resource list, shifted by offset.
 */
package app.landing2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.activity.LandingActivity;
import com.galdafen.droid.minovan.model.model_landingpage.AllCategoryList;
import com.galdafen.droid.minovan.model.model_landingpage.CategoryList;

import java.util.ArrayList;

import common.LayoutUtils;
import app.util3.AppUtils;
import imageloader.ImageRequest;
import imageloader.ImageRequests;
import app.clicks.LandingListener;
import logging.DebugLog;

public final class CategoryAdapter extends RecyclerView.Adapter {
    public final int offset;
    public final int colorCount;
    public final Context context;
    /**
     * Cast to LandingActivity in onBindViewHolder and in CategoryClickListener, so it must be that
     * activity.
     */
    public final LandingListener listener;
    public final int fallbackCount;
    /**
     * Stays an empty list when no AllCategoryList is given. Every reader checks for null as well
     * as empty, so either counts as "no data".
     */
    public ArrayList categories = new ArrayList();
    public long lastClickTime = 0;

    public CategoryAdapter(Context context, AllCategoryList categoryList, LandingListener listener, int fallbackCount, int offset) {
        this.context = context;
        if (categoryList != null) {
            this.categories = categoryList.getCategoryList();
        }

        this.listener = listener;
        this.fallbackCount = fallbackCount;
        this.offset = offset;
        // Number of colours in the cached list. It is the divisor in onBindViewHolder, so that
        // list must hold at least one colour.
        this.colorCount = AppUtils.getCachedResourceList(this.context).size();
        DebugLog.log(null, "index again " + offset, null);

        return;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CategoryItemHolder holder = (CategoryItemHolder) viewHolder;
        Context context = this.context;
        // The header title is set again on every bind, through the listener's activity binding.
        String title = context.getString(2131952157);
        ((LandingActivity) this.listener).binding.titleText.setText(title);
        // Cycles through the colours: with offset 2, position 5 and 4 colours, (2 + 5) % 4 = 3.
        int colorIndex = (offset + position) % colorCount;
        if (this.categories != null && !this.categories.isEmpty()) {
            int color = (Integer) AppUtils.getCachedResourceList(context).get(colorIndex);
            holder.thumb.setBackgroundColor(color);
            String name = ((CategoryList) this.categories.get(position)).getName();
            holder.nameLabel.setText(name);
            String count = ((CategoryList) this.categories.get(position)).getNumberOfSticker() + " " + context.getString(2131952192);
            holder.countLabel.setText(count);
            SharedPreferences pref = context.getSharedPreferences("PREF_AUTHENTICATION", 0);
            // The base URL comes from the authentication preferences, with a built-in default when
            // the key is absent. The thumbnail path is appended after a category-thumbs/ segment.
            String baseUrl = pref.getString("ASSET_BASE_URL", "https://static.cdn.example/");
            ImageRequest request = ImageRequests.getInstance().load(baseUrl + "category-thumbs/" + ((CategoryList) this.categories.get(position)).getThumb());
            thumbs.ThumbnailCallback thumbcallback = new thumbs.ThumbnailCallback(holder, 7);

            request.into(holder.thumb, thumbcallback);
        }

        CardView card = holder.card;
        // Attached even to placeholder rows. colorIndex travels with the click, and mode 0 selects
        // the category branch in CategoryClickListener.
        CategoryClickListener lp = new CategoryClickListener(this, position, colorIndex, 0);
        card.setOnClickListener(lp);
    }


    @Override
    public int getItemCount() {

        // Gives the real row count once categories exist, otherwise fallbackCount placeholder rows
        // that show only their loaders.
        if (this.categories != null && !this.categories.isEmpty()) {
            return this.categories.size();
        } else {
            return fallbackCount;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutUtils.inflate(parent, 2131558689, parent, false);
        return new CategoryItemHolder(view);
    }
}
