/*
 * Shows a fixed palette as round swatches and tracks one selected colour. The palette is white,
 * then black, then the app's primary colour list, built once in the constructor. Binding draws
 * each swatch and gives it a thick highlight ring when it matches selectedColor. A tap stores the
 * new choice, redraws every row and then tells the listener.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.textsticker.edit.ColorPickListener;
import app.util3.AppUtils;

/**
 * Horizontal row of round colour swatches for the animated text editor; the selected colour gets
 * a ring, and a tap hands the colour to the listener.
 */
public final class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ArrayList<Integer> colors = new ArrayList<>();
    /**
     * Compared by exact ARGB value, so a colour that is not in the palette leaves no swatch
     * ringed.
     */
    public int selectedColor;
    public ColorPickListener listener;

    public ColorAdapter(Context context, int selectedColor) {
        this.context = context;
        this.selectedColor = selectedColor;
        colors.add(Color.WHITE);
        colors.add(Color.BLACK);
        colors.addAll(AppUtils.getPrimaryResourceList(context));
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is 36 dp converted to pixels. For example, a density of 2.0 gives a 72 px square.
        int size = Math.round(36 * parent.getResources().getDisplayMetrics().density);
        View swatch = new View(parent.getContext());
        swatch.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new RecyclerView.ViewHolder(swatch) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int color = colors.get(position);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(color);
        // The selected swatch gets a 6 px ring in a fixed highlight colour. Every other swatch
        // gets a 2 px grey ring (setStroke takes pixels).
        shape.setStroke(color == selectedColor ? 6 : 2, color == selectedColor ? Color.parseColor("#FF7C4DFF") : Color.GRAY);
        holder.itemView.setBackground(shape);
        // notifyDataSetChanged redraws every swatch, so the old ring drops back to thin grey. The
        // listener may be null, and then the pick is only shown on screen.
        holder.itemView.setOnClickListener(v -> {
            selectedColor = color;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onColorPicked(color);
            }
        });
    }
}
