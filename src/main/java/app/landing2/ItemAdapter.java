/*
 * A single recycler adapter that serves three kinds of option rows, chosen by the constructor that
 * runs and fixed in mode. What source, data and host hold changes with the mode, and getItemCount,
 * onCreateViewHolder and onBindViewHolder each cast them to match. Each bound row gets a click
 * listener that carries this adapter and its position, with action 1 for swatches, 6 for drawables
 * and 2 for text labels.
 */
package app.landing2;

import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.clicks.ShapeSelectListener;
import androidx.core.content.ContextCompat;
import app.options.OptionHost;
import app.options.TextOptionHolder;
import app.textoptions.TextOptionClickListener;
import app.util3.AppUtils;

import java.util.ArrayList;

public final class ItemAdapter extends RecyclerView.Adapter {

    /**
     * mode 0: rows are color swatches.
     * mode 1: rows show drawables whose resource ids come from a TypedArray, tinted by selection.
     * mode 2: rows are text labels.
     */
    public final int mode;
    /**
     * Holds a LayoutInflater in mode 0, a TypedArray of drawable resources in mode 1, and a
     * String[] of labels in mode 2.
     */
    public final Object source;
    public final Object data;   // ArrayList<Integer> (mode 0) | Context (mode 1) | float[] (mode 2)
    /**
     * The highlighted row starts at 1 in mode 0 and at 0 in mode 1. In mode 2 it keeps Java's
     * default of 0, so the first label starts checked.
     */
    public int selected;
    public Object host;  // app.clicks.ShapeSelectListener (mode 1) | app.options.OptionHost (mode 2)

    public ItemAdapter(android.content.Context context) {
        this.mode = 0;
        this.source = LayoutInflater.from(context);
        this.data = new ArrayList<>();
        ArrayList list = (ArrayList) data;
        list.clear();
        // The swatch colors are loaded once here, so showing a different set needs a new adapter.
        list.addAll(AppUtils.getPrimaryResourceList(context));
        this.selected = 1;
    }

    public ItemAdapter(android.content.Context context, TypedArray thumbs, ShapeSelectListener listener) {
        this.mode = 1;
        this.source = thumbs;
        this.data = context;
        this.host = listener;
        this.selected = 0;
    }

    public ItemAdapter(OptionHost host, String[] labels, float[] sizes) {
        this.mode = 2;
        this.host = host;
        this.source = labels;
        this.data = sizes;
    }

    @Override
    public int getItemCount() {
        switch (mode) {
            case 0:
                return ((ArrayList) data).size();
            case 1:
                // The row count follows the TypedArray length, so every resource slot becomes a
                // row.
                return ((TypedArray) source).length();
            default:
                // In mode 2 the count comes from the labels, not from the sizes array.
                return ((String[]) source).length;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int pos) {
        switch (mode) {
            case 0:
                final PreviewHolder pv = (PreviewHolder) holder;
                // Tints the thumb's existing background with the color at pos using SRC_ATOP.
                pv.thumb.getBackground().setColorFilter(
                        ((ArrayList<Integer>) data).get(pos), PorterDuff.Mode.SRC_ATOP);
                pv.check.setVisibility(View.INVISIBLE);
                if (selected == pos) {
                    pv.check.setVisibility(View.VISIBLE);
                }
                pv.itemView.setOnClickListener(new OptionClickListener(this, pos, 1));
                return;

            case 1:
                final ImageViewHolder iv = (ImageViewHolder) holder;
                // The selected row gets one tint color and every other row another, and both
                // resource ids are resolved through the Context held in data.
                int tint = pos == selected ? 2131100620 : 2131100577;
                iv.image.setColorFilter(ContextCompat.getColor((android.content.Context) data, tint), PorterDuff.Mode.SRC_IN);
                // getResourceId returns the default -1 when the slot holds no resource.
                int drawableId = ((TypedArray) source).getResourceId(pos, -1);
                iv.image.setImageResource(drawableId);
                iv.itemView.setOnClickListener(new OptionClickListener(this, pos, 6));
                return;

            default:
                final TextOptionHolder to = (TextOptionHolder) holder;
                String[] items = (String[]) source;
                // The bounds check guards only the label; the selection state is applied for any
                // pos.
                if (pos < items.length) {
                    to.label.setText(items[pos]);
                }
                // Both branches set the selected flag and the check visibility, because a recycled
                // holder keeps the state of its previous row.
                if (pos == selected) {
                    to.itemView.setSelected(true);
                    to.check.setVisibility(View.VISIBLE);
                } else {
                    to.itemView.setSelected(false);
                    to.check.setVisibility(View.INVISIBLE);
                }
                to.itemView.setOnClickListener(new TextOptionClickListener(this, pos, 2));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (mode) {
            case 0:
                View pv = ((LayoutInflater) source).inflate(2131558703, parent, false);
                PreviewHolder holder = new PreviewHolder(pv);
                pv.setClickable(true);
                holder.thumb = pv.findViewById(2131362121);
                holder.check = pv.findViewById(2131362925);
                return holder;

            case 1:
                // Inflated with a null parent, so the row root's layout params are not applied the
                // way they are in the other modes.
                View iv = LayoutInflater.from(parent.getContext()).inflate(2131558695, null);
                ImageViewHolder iholder = new ImageViewHolder(iv);
                iholder.image = iv.findViewById(2131362490);
                return iholder;

            default:
                // Inflates with the host's context rather than the parent's.
                View tv = LayoutInflater.from(((OptionHost) host).getContext()).inflate(2131558515, parent, false);
                return new TextOptionHolder(tv);
        }
    }
}
