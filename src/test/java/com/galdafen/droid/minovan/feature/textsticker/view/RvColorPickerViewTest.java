/*
 * Exercises RvColorPickerView at a fixed 400 px width, with a Tab stub that records what the
 * picker reports. Each row of swatches is one RecyclerView child of the picker, and swatch fetches
 * a holder by row and adapter position. Every click is followed by another layout pass so rebound
 * holders show their check marks. The tests cover single selection across rows, the currentColor
 * and currentMode the picker keeps, and the first row's first swatch. That swatch opens the
 * gradient at the current colour instead of picking one.
 */
package com.galdafen.droid.minovan.feature.textsticker.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.textsticker.edit.EditorMode;
import app.colorpicker.RvColorPickListener;

import colorpicker.ColorViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RvColorPickerViewTest {

    /** The colour tab's side of the picker. */
    static final class Tab implements RvColorPickListener, EditorMode {
        /**
         * Both lists keep reported colours in call order, so the tests read index 0 for the first
         * report.
         */
        final List<Integer> picked = new ArrayList<>();
        final List<Integer> gradients = new ArrayList<>();

        /**
         * Live changes are ignored; only picks and gradient requests are recorded.
         */
        @Override
        public void onColorChanged(int color) {
        }

        @Override
        public void onColorPicked(int color) {
            picked.add(color);
        }

        @Override
        public void openColorGradient(int color) {
            gradients.add(color);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final Tab tab = new Tab();
    private RvColorPickerView picker;

    @Before
    public void setUp() {
        picker = new RvColorPickerView(context, Robolectric.buildAttributeSet().build());
        picker.setOnRvColorPickViewListener(tab);
        // One layout up front makes the rows create their view holders before any test looks them
        // up.
        layout();
    }

    private void layout() {
        // Width is exact at 400 and height is capped at 400; layout then uses the measured height.
        picker.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        picker.layout(0, 0, 400, picker.getMeasuredHeight());
    }

    private ColorViewHolder swatch(int row, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, which
        // is why callers lay out first.
        return (ColorViewHolder) ((RecyclerView) picker.getChildAt(row)).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void swatchReportsItsColourAndIsTheOnlyOneChecked() {
        swatch(1, 1).itemView.performClick();
        // Relayout rebinds the holders so check views reflect the new selection.
        layout();
        int color = picker.adapters[1].colors.get(1);
        assertEquals(color, (int) tab.picked.get(0));
        assertEquals(color, picker.currentColor);
        assertEquals(101, picker.currentMode);
        assertEquals(View.VISIBLE, swatch(1, 1).checkView.getVisibility());

        swatch(2, 0).itemView.performClick();
        layout();
        // A pick in row 2 must clear row 1's check, so a single check is kept across all rows, not
        // per row.
        assertEquals(View.INVISIBLE, swatch(1, 1).checkView.getVisibility());
        assertEquals(View.VISIBLE, swatch(2, 0).checkView.getVisibility());
    }

    @Test
    public void firstSwatchOpensTheGradientAtTheCurrentColour() {
        int color = picker.adapters[3].colors.get(1);
        // Selects by colour alone; row 3 position 1 gets checked, and the later empty picked list
        // shows no pick was reported.
        picker.setSelectedColor(color);
        layout();
        assertEquals(103, picker.currentMode);
        assertEquals(View.VISIBLE, swatch(3, 1).checkView.getVisibility());

        swatch(0, 0).itemView.performClick();
        layout();
        assertEquals(color, (int) tab.gradients.get(0));
        assertTrue(tab.picked.isEmpty());
        // The first row's colours sit one place behind their swatches.
        swatch(0, 1).itemView.performClick();
        // picked was still empty before this click, so index 0 is this swatch's report.
        assertEquals(picker.adapters[0].colors.get(0), tab.picked.get(0));
    }
}
