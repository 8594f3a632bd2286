/*
 * Lists keyword chips parsed from a comma-separated string, each drawn with a color from a fixed
 * palette picked by position. The palette is filled once in the constructor through
 * LayoutUtils.addColorEntry. Each chip's button gets a ViewClickHandler bound to this adapter and
 * its holder. The hosting context is used as a LandingListener when it implements that interface.
 */
package app.landing2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.R;

import app.clicks.LandingListener;

import app.minovan.ui.ViewClickHandler;

import common.LayoutUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ColorAdapter extends RecyclerView.Adapter {
    /**
     * Palette read by bind position in onBindViewHolder; it is built once and not changed by this
     * adapter.
     */
    public final ArrayList colors;
    public final EditText searchField;
    public LandingListener listener;
    public final Context context;
    public List keywords;
    public long lastClickTime = 0;

    public ColorAdapter(String str, Context context, EditText editText) {
        this.searchField = editText;
        this.context = context;
        // A null or blank string leaves keywords null, so getItemCount reports 0. The split trims
        // whitespace around commas: "cat , dog,fox" gives cat, dog and fox. Arrays.asList returns
        // a fixed-size list, so that list cannot grow or shrink.
        if (str != null && !str.trim().isEmpty()) {
            this.keywords = Arrays.asList(str.split("\\s*,\\s*"));
        }
        ArrayList arrayList = new ArrayList();
        LayoutUtils.addColorEntry(context, R.color.color_category_20, arrayList, context, R.color.color_category_21);
        LayoutUtils.addColorEntry(context, R.color.color_category_17, arrayList, context, R.color.color_category_33);
        LayoutUtils.addColorEntry(context, R.color.color_category_29, arrayList, context, R.color.color_category_23);
        LayoutUtils.addColorEntry(context, R.color.color_category_35, arrayList, context, R.color.color_category_38);
        LayoutUtils.addColorEntry(context, R.color.color_category_39, arrayList, context, R.color.color_category_41);
        LayoutUtils.addColorEntry(context, R.color.color_category_18, arrayList, context, R.color.color_category_19);
        LayoutUtils.addColorEntry(context, R.color.color_category_22, arrayList, context, R.color.color_category_24);
        LayoutUtils.addColorEntry(context, R.color.color_category_25, arrayList, context, R.color.color_category_26);
        LayoutUtils.addColorEntry(context, R.color.color_category_27, arrayList, context, R.color.color_category_28);
        LayoutUtils.addColorEntry(context, R.color.color_category_30, arrayList, context, R.color.color_category_31);
        LayoutUtils.addColorEntry(context, R.color.color_category_32, arrayList, context, R.color.color_category_34);
        LayoutUtils.addColorEntry(context, R.color.color_category_36, arrayList, context, R.color.color_category_37);
        this.colors = arrayList;
        // When the context is not a LandingListener the cast fails, the exception is swallowed and
        // listener stays null.
        try {
            this.listener = (LandingListener) context;
        } catch (ClassCastException ignored) {
        }
    }

    @Override
    public final int getItemCount() {
        return this.keywords == null ? 0 : this.keywords.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
        if (this.keywords.size() > 0) {
            colorViewHolder.title.setText((CharSequence) this.keywords.get(i));
        }
        // SRC_ATOP tints the background drawable with the palette color while keeping the
        // drawable's own shape and transparency.
        colorViewHolder.colorButton.getBackground().setColorFilter(((Integer) this.colors.get(i)).intValue(), PorterDuff.Mode.SRC_ATOP);
        ViewClickHandler viewClickHandler = new ViewClickHandler(this, 8, colorViewHolder);
        colorViewHolder.colorButton.setOnClickListener(viewClickHandler);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ColorViewHolder(LayoutInflater.from(this.context).inflate(R.layout.category_color_single_item, viewGroup, false));
    }
}
