/*
 * A recycler adapter for a row of color swatches, where a type code picks the color list and a
 * check mark shows the selected swatch. Each bound row gets a SelectClickListener that carries
 * this adapter, the row position and an action taken from the type. That listener updates
 * selectedIndex, the shared TextEditorFragment state and the editor. Type 100 adds a leading item
 * that opens a color picker, so its swatch colors sit one index behind their positions.
 */
package app.landing2;

import app.minovan.ui.TextEditorFragment;
import app.util3.AppUtils;
import app.dispatch3.BrushEditorView;
import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class ColorPickerAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;

    /**
     * Stays null when the type is not 100 to 103, and getItemCount then throws
     * NullPointerException.
     */
    public ArrayList colors;

    public final FragmentManager fragmentManager;

    /**
     * Holds the position of the checked row. The click listener sets it to -1 while adapters
     * reset, then to the tapped position.
     */
    public int selectedIndex;

    /**
     * The constructor does not set this, so it must be assigned before any row is tapped, because
     * the click listener calls resetAdapters on it and reads its target.
     */
    public BrushEditorView editor;

    // 100, 101, 102 or 103: picks the color list; 100 also shows an extra first item
    public final int type;

    public ColorPickerAdapter(int colorType, int initialIndex, Context ctx, FragmentManager fm) {
        this.fragmentManager = fm;
        if (colorType == 100) {
            this.colors = AppUtils.getTagResourceList(ctx);
        } else if (colorType == 101) {
            this.colors = AppUtils.getThemeResourceList(ctx);
        } else if (colorType == 102) {
            this.colors = AppUtils.getSettingResourceList(ctx);
        } else if (colorType == 103) {
            this.colors = AppUtils.getBrushResourceList(ctx);
        }
        this.inflater = LayoutInflater.from(ctx);
        this.type = colorType;
        this.selectedIndex = initialIndex;
    }

    @Override
    public int getItemCount() {
        if (this.type == 100) {
            // Adds one slot for the leading picker item: ten colors give eleven rows, at positions
            // 0 to 10.
            return this.colors.size() + 1;
        }
        return this.colors.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ImageHolder vh = (ImageHolder) holder;
        final ArrayList list = this.colors;
        if (this.type == 100) {
            vh.check.setVisibility(View.INVISIBLE);
            // The check shows only when this row is selected and this adapter's type is the one
            // last stored in TextEditorFragment.lineColor, so adapters of any other type keep
            // their marks hidden.
            if (this.selectedIndex == position && this.type == TextEditorFragment.lineColor) {
                vh.check.setVisibility(View.VISIBLE);
            }
            View target = vh.image;
            // Position 0 gets a fixed drawable instead of a tinted swatch, and a later position
            // such as 3 is tinted with colors.get(2).
            if (position == 0) {
                target.setBackground(ContextCompat.getDrawable(target.getContext(), 2131230931));
            } else {
                Drawable icon = target.getContext().getDrawable(2131230906);
                // SRC_ATOP paints the color only over the drawable's opaque pixels, so the swatch
                // keeps its shape.
                icon.setColorFilter(((Integer) list.get(position - 1)).intValue(), PorterDuff.Mode.SRC_ATOP);
                target.setBackground(icon);
            }
            // Action 0 is the only action that treats position 0 as the picker item.
            vh.itemView.setOnClickListener(new SelectClickListener(this, position, 0));
        } else if (this.type == 101) {
            Drawable icon = vh.image.getContext().getDrawable(2131230906);
            icon.setColorFilter(((Integer) list.get(position)).intValue(), PorterDuff.Mode.SRC_ATOP);
            vh.image.setBackground(icon);
            vh.check.setVisibility(View.INVISIBLE);
            if (this.selectedIndex == position && this.type == TextEditorFragment.lineColor) {
                vh.check.setVisibility(View.VISIBLE);
            }
            // Actions 1 to 3 index the colors directly by position, with no offset.
            vh.itemView.setOnClickListener(new SelectClickListener(this, position, 1));
        } else if (this.type == 102) {
            Drawable icon = vh.image.getContext().getDrawable(2131230906);
            icon.setColorFilter(((Integer) list.get(position)).intValue(), PorterDuff.Mode.SRC_ATOP);
            vh.image.setBackground(icon);
            vh.check.setVisibility(View.INVISIBLE);
            if (this.selectedIndex == position && this.type == TextEditorFragment.lineColor) {
                vh.check.setVisibility(View.VISIBLE);
            }
            vh.itemView.setOnClickListener(new SelectClickListener(this, position, 2));
        } else if (this.type == 103) {
            Drawable icon = vh.image.getContext().getDrawable(2131230906);
            icon.setColorFilter(((Integer) list.get(position)).intValue(), PorterDuff.Mode.SRC_ATOP);
            vh.image.setBackground(icon);
            vh.check.setVisibility(View.INVISIBLE);
            if (this.selectedIndex == position && this.type == TextEditorFragment.lineColor) {
                vh.check.setVisibility(View.VISIBLE);
            }
            vh.itemView.setOnClickListener(new SelectClickListener(this, position, 3));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int pos) {
        // Each row has a clickable root with a swatch image and a check image, both found by id.
        View v = this.inflater.inflate(2131558703, parent, false);
        ImageHolder holder = new ImageHolder(v);
        v.setClickable(true);
        holder.image = (ImageView) v.findViewById(2131362121);
        holder.check = (ImageView) v.findViewById(2131362925);
        return holder;
    }
}
