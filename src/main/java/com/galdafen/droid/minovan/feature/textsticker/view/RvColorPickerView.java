package com.galdafen.droid.minovan.feature.textsticker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.colorpicker.RvColorPickListener;
import app.textsticker.edit.EditorMode;

import colorpicker.ColorAdapter;
import colorpicker.ColorPickerListener;

/**
 * Swatch colour picker: four rows of swatches, one palette each (modes 100 to 103, see
 * ColorAdapter); the first row starts with a swatch that opens the gradient picker. One swatch
 * at a time is checked, in the palette of currentMode.
 */
public class RvColorPickerView extends LinearLayout {
    /**
     * The order here is the order of both the rows and the adapters.
     */
    public static final int[] MODES = {100, 101, 102, 103};

    public final ColorAdapter[] adapters = new ColorAdapter[MODES.length];
    public int currentMode = MODES[0];
    public int currentColor;
    public ColorPickerListener colorListener;
    public RvColorPickListener rvColorPickListener;

    public RvColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; i < MODES.length; i++) {
            ColorAdapter adapter = new ColorAdapter(context, MODES[i], -1);
            // Each adapter reports its picks to this view.
            adapter.colorPicker = this;
            adapters[i] = adapter;
            RecyclerView row = new RecyclerView(context);
            row.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            row.setAdapter(adapter);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        colorListener = new ColorPickerListener() {
            @Override
            public void onColorChanged(int newColor) {
                // With no listener set, a pick is dropped.
                if (rvColorPickListener != null) rvColorPickListener.onColorPicked(newColor);
            }

            @Override
            public void onColorPreview(int newColor) {
                // The gradient picker opens only when the listener is an EditorMode; otherwise the
                // preview is ignored.
                if (rvColorPickListener instanceof EditorMode) {
                    ((EditorMode) rvColorPickListener).openColorGradient(newColor);
                }
            }
        };
    }

    public void setOnRvColorPickViewListener(RvColorPickListener listener) {
        this.rvColorPickListener = listener;
    }

    /**
     * Checks the first swatch of that colour, if a palette has one; the colour becomes the current
     * one either way.
     */
    public void setSelectedColor(int color) {
        // Clears every palette first, so that at most one swatch stays checked.
        resetState();
        currentColor = color;
        for (ColorAdapter adapter : adapters) {
            int index = adapter.colors.indexOf(color);
            if (index >= 0) {
                // Row 100 starts with the gradient swatch, so its positions are one past the
                // colour's index.
                adapter.selectedPosition = adapter.mode == 100 ? index + 1 : index;
                // The first palette in MODES order that holds the colour wins. If none holds it,
                // currentMode keeps its old value and nothing is checked.
                currentMode = adapter.mode;
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Unchecks every palette.
     */
    public void resetState() {
        for (ColorAdapter adapter : adapters) {
            adapter.selectedPosition = -1;
            adapter.notifyDataSetChanged();
        }
    }
}
