/*
 * Builds a horizontal RecyclerView, 300x100, inside an activity, with plain 100x100 items, so
 * exactly three items fit on screen. One test asks ItemMarginDecoration for the offsets of the
 * first and middle children. The other runs SmoothScrollRunnable once for a position past the end
 * and once for the last item, then steps the looper until the scroll settles.
 */
package picker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.decoration.ItemMarginDecoration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import scroll.SnapAlignment;

/** The selection sheet's row: item margins, and the smooth scroll to a newly added item. */
@RunWith(RobolectricTestRunner.class)
public class SelectionRowScrollTest {

    /**
     * Creates a new activity on each call and idles once, so the first layout has run and the
     * children exist before the offsets are read.
     */
    private RecyclerView row(int count) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = new View(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(view) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return count;
            }
        });
        FrameLayout root = new FrameLayout(activity);
        // A 300 px width holds three 100 px items, so positions 0 to 2 are visible at the start.
        root.addView(recyclerView, new FrameLayout.LayoutParams(300, 100));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        return recyclerView;
    }

    @Test
    public void outerItemsGetTheWholeMarginAndInnerItemsHalfOnEachSide() {
        RecyclerView recyclerView = row(3);
        ItemMarginDecoration decoration = new ItemMarginDecoration(8);
        Rect first = new Rect();
        Rect middle = new Rect();
        RecyclerView.State state = new RecyclerView.State();
        decoration.getItemOffsets(first, recyclerView.getChildAt(0), recyclerView, state);
        decoration.getItemOffsets(middle, recyclerView.getChildAt(1), recyclerView, state);
        // With a margin of 8, the outer side of the first item gets the full 8 and the inner side
        // gets half, 4. Top and bottom always get the full 8.
        assertEquals(new Rect(8, 8, 4, 8), first);
        assertEquals(new Rect(4, 8, 4, 8), middle);
    }

    @Test
    public void scrollRunnableBringsTheItemIntoViewAndIgnoresPositionsOutsideTheList() {
        RecyclerView recyclerView = row(10);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Position 10 equals the item count, one past the last item, so no smooth scroll starts.
        new SmoothScrollRunnable(recyclerView, recyclerView, 10, SnapAlignment.CENTER, (lm, p) -> null, 50f).run();
        assertFalse(layoutManager.isSmoothScrolling());

        // Position 9 is the last item and lies off-screen, so a smooth scroll starts.
        new SmoothScrollRunnable(recyclerView, recyclerView, 9, SnapAlignment.CENTER, (lm, p) -> null, 50f).run();
        assertTrue(layoutManager.isSmoothScrolling());
        // Steps the looper in 16 ms slices, up to 100 of them (1.6 s), stopping as soon as the
        // scroll ends.
        for (int i = 0; i < 100 && layoutManager.isSmoothScrolling(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
        }
        // After scrolling, the last item is fully visible.
        assertEquals(9, layoutManager.findLastCompletelyVisibleItemPosition());
    }
}
