/*
 * Handles a tap on one swatch of a ColorAdapter. It moves the adapter's selection to the tapped
 * position, makes the adapter's mode the picker's current mode, and reports the color to the
 * picker's ColorPickerListener when one is set. Kind 0 serves mode 100, where position 0 is the
 * extra slot and other positions read colors one index back. Kinds 1 to 3 read colors at the
 * position itself and run the same steps.
 */
package colorpicker;

import android.view.View;

import com.galdafen.droid.minovan.feature.textsticker.view.RvColorPickerView;

public final class ColorClickListener implements View.OnClickListener {
    /**
     * Kind 0 is for the mode-100 layout with its extra slot; kinds 1 to 3 are for the directly
     * indexed palettes.
     */
    public final int kind;
    public final ColorAdapter adapter;
    /**
     * The adapter position is captured when the holder was bound.
     */
    public final int position;


    public ColorClickListener(ColorAdapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                // The selection is cleared before resetState runs, so any rebinding in this
                // adapter during that call shows no check.
                adapter.selectedPosition = -1;
                adapter.colorPicker.resetState();
                int index = position;
                adapter.selectedPosition = index;
                RvColorPickerView dispatcher = adapter.colorPicker;
                RvColorPickerView picker = dispatcher;
                // Recording the mode here is what lets onBindViewHolder show the check only in
                // this adapter.
                picker.currentMode = adapter.mode;
                // The extra slot reports the picker's existing currentColor as a preview and
                // leaves it unchanged.
                if (index == 0) {
                    ColorPickerListener listener = picker.colorListener;
                    if (listener != null) {
                        listener.onColorPreview(picker.currentColor);
                    }
                } else {
                    // The index is offset by one for the extra slot, so tapping position 3 stores
                    // and reports colors.get(2).
                    int color = adapter.colors.get(index - 1);
                    RvColorPickerView target = dispatcher;
                    target.currentColor = color;
                    ColorPickerListener listener = target.colorListener;
                    if (listener != null) {
                        listener.onColorChanged(color);
                    }
                }
                // Only the newly selected item is rebound here, so its check appears.
                adapter.notifyItemChanged(adapter.selectedPosition);
                return;
            }
            case 1: {
                adapter.selectedPosition = -1;
                adapter.colorPicker.resetState();
                adapter.selectedPosition = position;
                RvColorPickerView dispatcher = adapter.colorPicker;
                dispatcher.currentMode = adapter.mode;
                // The index is direct, so tapping position 3 stores and reports colors.get(3).
                int color = adapter.colors.get(adapter.selectedPosition);
                RvColorPickerView picker = dispatcher;
                picker.currentColor = color;
                ColorPickerListener listener = picker.colorListener;
                // Without a registered listener, the color is still stored on the picker.
                if (listener != null) {
                    listener.onColorChanged(color);
                }
                adapter.notifyItemChanged(adapter.selectedPosition);
                return;
            }
            case 2: {
                adapter.selectedPosition = -1;
                adapter.colorPicker.resetState();
                adapter.selectedPosition = position;
                RvColorPickerView dispatcher = adapter.colorPicker;
                dispatcher.currentMode = adapter.mode;
                int color = adapter.colors.get(adapter.selectedPosition);
                RvColorPickerView picker = dispatcher;
                picker.currentColor = color;
                ColorPickerListener listener = picker.colorListener;
                if (listener != null) {
                    listener.onColorChanged(color);
                }
                adapter.notifyItemChanged(adapter.selectedPosition);
                return;
            }
            default: {
                adapter.selectedPosition = -1;
                adapter.colorPicker.resetState();
                adapter.selectedPosition = position;
                RvColorPickerView dispatcher = adapter.colorPicker;
                dispatcher.currentMode = adapter.mode;
                int color = adapter.colors.get(adapter.selectedPosition);
                RvColorPickerView picker = dispatcher;
                picker.currentColor = color;
                ColorPickerListener listener = picker.colorListener;
                if (listener != null) {
                    listener.onColorChanged(color);
                }
                adapter.notifyItemChanged(adapter.selectedPosition);
                return;
            }
        }
    }
}
