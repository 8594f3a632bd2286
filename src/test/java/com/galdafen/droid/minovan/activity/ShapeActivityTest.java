/*
 * Opens the erase screen on a file uri and taps its shape tool. It then starts the shape screen
 * from the intent that tap produced and checks that the shape list has one row per entry in the
 * activity's shapes. findList finds that list by type, walking the window's decor view from the
 * top.
 */
package com.galdafen.droid.minovan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The eraser's shape tool opens the shape screen with its list of shapes. */
@RunWith(RobolectricTestRunner.class)
public class ShapeActivityTest {
    /**
     * Depth-first search that returns the first RecyclerView met in child order, or null if the
     * tree holds none. The view itself is checked before any of its children.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    @Test
    public void theShapeToolListsTheShapes() {
        // No file is written for this uri; the test only needs the erase screen to start and its
        // shape button to respond.
        Intent erase = new Intent(RuntimeEnvironment.getApplication(), ErasePageActivity.class)
                .putExtra("resId", Uri.parse("file:///none.png"));
        ErasePageActivity eraser = Robolectric.buildActivity(ErasePageActivity.class, erase).setup().get();
        // past the tools' click debounce
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        eraser.findViewById(R.id.shape_button_layout).performClick();
        Intent opened = shadowOf(eraser).getNextStartedActivity();
        assertEquals(ShapeActivity.class.getName(), opened.getComponent().getClassName());

        ShapeActivity shapes = Robolectric.buildActivity(ShapeActivity.class, opened).setup().get();
        // Idling runs the posted layout work, so the list has rows attached before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = findList(shapes.getWindow().getDecorView());
        // The adapter's count must match the activity's shapes entry for entry, and a child count
        // above zero shows the rows were actually laid out, not just counted.
        assertEquals(shapes.shapes.length(), list.getAdapter().getItemCount());
        assertTrue(list.getChildCount() > 0);
        assertTrue(list.getChildAt(0).findViewById(R.id.shape_item_image) != null);
    }
}
