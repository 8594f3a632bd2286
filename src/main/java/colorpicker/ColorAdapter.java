/*
 * A RecyclerView adapter that shows color swatches from one of four palettes, chosen by mode 100
 * to 103, and marks the selected swatch with a checkmark. Mode 100 reserves position 0 for an
 * extra swatch with its own drawable, so its palette colors sit one position later. Each bind
 * installs a ColorClickListener for that position, which updates selectedPosition and the shared
 * RvColorPickerView. The checkmark shows only when this adapter's mode is the picker's current
 * mode, so adapters sharing one picker show a single check among them.
 */
package colorpicker;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import app.util3.AppUtils;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.feature.textsticker.view.RvColorPickerView;

import java.util.ArrayList;

public final class ColorAdapter extends RecyclerView.Adapter {
    /**
     * The palette code, 100 to 103, decides both the color list and the kind of click listener.
     */
    public final int mode;
    public final LayoutInflater inflater;
    /**
     * Binding reads this picker's current mode, so it must be set before the
     * first bind.
     */
    public RvColorPickerView colorPicker;
    public ArrayList<Integer> colors;
    /**
     * The adapter position of the checked swatch, or -1 while none is checked; in mode 100 it
     * counts the extra slot at 0.
     */
    public int selectedPosition;


    public ColorAdapter(Context context, int mode, int selectedPosition) {

        // Only modes 100 to 103 load a palette; any other mode leaves colors null.
        if (mode == 100) {
            this.colors = AppUtils.getTagResourceList(context);
        } else if (mode == 101) {
            this.colors = AppUtils.getThemeResourceList(context);
        } else if (mode == 102) {
            this.colors = AppUtils.getSettingResourceList(context);
        } else if (mode == 103) {
            this.colors = AppUtils.getBrushResourceList(context);
        }

        this.inflater = LayoutInflater.from(context);
        this.mode = mode;
        this.selectedPosition = selectedPosition;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent without being attached. The swatch and checkmark
        // views are looked up once here and kept on the holder for every later bind.
        View view = inflater.inflate(2131558703, parent, false);
        ColorViewHolder holder = new ColorViewHolder(view);
        view.setClickable(true);
        holder.swatchView = view.findViewById(R.id.view_swatch);
        holder.checkView = view.findViewById(R.id.image_view_checkmark);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ColorViewHolder holder = (ColorViewHolder) viewHolder;
        if (mode == 100) {
            // The check is hidden first because holders are recycled and may still show the check
            // from an earlier row.
            holder.checkView.setVisibility(View.INVISIBLE);
            // colorPicker must be set by now. A swatch is checked only if it is at the selected
            // position and this adapter's palette is the one the picker last used.
            if (selectedPosition == position && mode == colorPicker.currentMode) {
                holder.checkView.setVisibility(View.VISIBLE);
            }
            // In mode 100, position 0 is the extra slot, drawn with its own drawable and no tint.
            if (position == 0) {
                holder.swatchView.setBackground(ContextCompat.getDrawable(holder.swatchView.getContext(), 2131230931));
            } else {

                Drawable drawable = holder.swatchView.getContext().getDrawable(2131230906);
                // Positions after 0 map back by one, so position 3 shows colors.get(2); SRC_ATOP
                // paints the color only over the drawable's opaque pixels, which keeps its shape.
                drawable.setColorFilter(colors.get(position - 1), PorterDuff.Mode.SRC_ATOP);
                holder.swatchView.setBackground(drawable);
            }
            // Kind 0 tells the listener to treat position 0 as the extra slot and to offset every
            // other position by one.
            holder.itemView.setOnClickListener(new ColorClickListener(this, position, 0));
        } else if (mode == 101) {

            // Modes 101 to 103 index colors directly, so position 3 shows colors.get(3); they
            // differ only in listener kind, 1 to 3.
            Drawable drawable = holder.swatchView.getContext().getDrawable(2131230906);
            drawable.setColorFilter(colors.get(position), PorterDuff.Mode.SRC_ATOP);
            holder.swatchView.setBackground(drawable);

            holder.checkView.setVisibility(View.INVISIBLE);
            if (selectedPosition == position && mode == colorPicker.currentMode) {
                holder.checkView.setVisibility(View.VISIBLE);
            }
            holder.itemView.setOnClickListener(new ColorClickListener(this, position, 1));
        } else if (mode == 102) {

            Drawable drawable = holder.swatchView.getContext().getDrawable(2131230906);
            drawable.setColorFilter(colors.get(position), PorterDuff.Mode.SRC_ATOP);
            holder.swatchView.setBackground(drawable);

            holder.checkView.setVisibility(View.INVISIBLE);
            if (selectedPosition == position && mode == colorPicker.currentMode) {
                holder.checkView.setVisibility(View.VISIBLE);
            }
            holder.itemView.setOnClickListener(new ColorClickListener(this, position, 2));
        } else if (mode == 103) {

            Drawable drawable = holder.swatchView.getContext().getDrawable(2131230906);
            drawable.setColorFilter(colors.get(position), PorterDuff.Mode.SRC_ATOP);
            holder.swatchView.setBackground(drawable);

            holder.checkView.setVisibility(View.INVISIBLE);
            if (selectedPosition == position && mode == colorPicker.currentMode) {
                holder.checkView.setVisibility(View.VISIBLE);
            }
            holder.itemView.setOnClickListener(new ColorClickListener(this, position, 3));
        }
    }

    @Override
    public int getItemCount() {
        if (mode == 100) {
            // Mode 100 has one more row than its palette for the extra slot, so a palette of 12
            // colors gives 13 items.
            return colors.size() + 1;
        }
        return colors.size();
    }


}
