/*
 * Checks that picking a colour in one of the style fragment's colour rows clears the selection in
 * every other row. Each row is a RecyclerView holding a ColorPickerAdapter of type 100 to 103, and
 * none is laid out. Clicks are simulated by calling SelectClickListener.onClick directly with a
 * throwaway View. After each click the test reads every adapter's selectedIndex and the fragment's
 * color and progress.
 */
package app.stickers.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch3.BrushEditorView;
import app.landing2.ColorPickerAdapter;
import app.landing2.SelectClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StyleOptionsFragmentTest {

    /** A colour row as setupGrid builds it, without laying it out. */
    private static RecyclerView row(StyleOptionsFragment fragment, FragmentActivity activity, int type) {
        ColorPickerAdapter adapter = new ColorPickerAdapter(type, 0, activity, activity.getSupportFragmentManager());
        // Each adapter gets its own editor, built over the same fragment.
        adapter.editor = new BrushEditorView(fragment, 21);
        RecyclerView list = new RecyclerView(activity);
        list.setAdapter(adapter);
        return list;
    }

    @Test
    public void aPickedColourLeavesOnlyItsOwnRowSelected() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Context context = activity;
        // The fragment is never attached to the activity, so every field a pick touches is
        // assigned by hand below.
        StyleOptionsFragment fragment = new StyleOptionsFragment();
        fragment.firstGrid = row(fragment, activity, 100);
        fragment.secondGrid = row(fragment, activity, 101);
        fragment.thirdGrid = row(fragment, activity, 102);
        fragment.fourthGrid = row(fragment, activity, 103);
        fragment.progressBar = new SeekBar(context);
        ColorPickerAdapter first = (ColorPickerAdapter) fragment.firstGrid.getAdapter();
        ColorPickerAdapter second = (ColorPickerAdapter) fragment.secondGrid.getAdapter();
        ColorPickerAdapter third = (ColorPickerAdapter) fragment.thirdGrid.getAdapter();

        // The last argument follows the row: 1 for the second row here and 0 for the first row
        // below.
        new SelectClickListener(second, 2, 1).onClick(new View(context));
        assertEquals(-1, first.selectedIndex);
        assertEquals(2, second.selectedIndex);
        assertEquals(-1, third.selectedIndex);
        // In the second row, list position 2 maps straight to colors index 2, unlike in the first
        // row.
        assertEquals((int) (Integer) second.colors.get(2), fragment.color);

        // The first row has the picker entry first, so its row 3 is its third colour.
        new SelectClickListener(first, 3, 0).onClick(new View(context));
        // selectedIndex keeps the list position 3, not the colour index.
        assertEquals(3, first.selectedIndex);
        assertEquals(-1, second.selectedIndex);
        assertEquals((int) (Integer) first.colors.get(2), fragment.color);
        assertEquals(185, fragment.progress);
    }
}
