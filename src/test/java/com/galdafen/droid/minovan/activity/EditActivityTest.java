/*
 * The tests open the edit screen on a 64 by 64 red PNG at a fixed 360 by 640 dp size. editScreen
 * writes the PNG to the cache, builds EditActivity through createIntent with the file URI, and
 * gives it one second of main-looper time. tapTool finds views whose text contains a label and
 * clicks the clickable parent of each match. One test toggles the Border panel and opens the Emoji
 * and Text tools, checking the fragments they add by tag. The other checks the loaded sticker, the
 * palette and its selected swatch, and the title row's position.
 */
package com.galdafen.droid.minovan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.landing2.ItemAdapter;
import app.minovan.ui.TextEditorFragment;
import app.stickers.EmojiStickerFragment;
import app.util3.AppUtils;

import com.galdafen.droid.minovan.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** The edit screen opens on its border palette, a swatch for each colour; its tools are labelled by what they open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class EditActivityTest {
    private static ActivityController<EditActivity> editScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap sticker = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.RED);
        File file = new File(context.getCacheDir(), "sticker.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            sticker.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<EditActivity> screen = Robolectric.buildActivity(EditActivity.class,
                EditActivity.createIntent(context, Uri.fromFile(file), false)).setup();
        // One second of main-looper time lets delayed startup work finish before any check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    /** Taps the tool whose label reads the given word. */
    private static void tapTool(EditActivity activity, String label) {
        ArrayList<View> views = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains label, ignoring case.
        activity.getWindow().getDecorView().findViewsWithText(views, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            // The label views themselves are not what handles the tap; their parent is. Every
            // match with such a parent is clicked, so a label found twice is tapped twice.
            if (((View) view.getParent()).hasOnClickListeners()) {
                // The clock moves two seconds on before each tap, so no two taps land close
                // together in time.
                ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
                ((View) view.getParent()).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    @Test
    public void eachToolIsLabelledByWhatItOpens() throws Exception {
        ActivityController<EditActivity> screen = editScreen();
        EditActivity activity = screen.get();
        tapTool(activity, "Border");
        assertEquals(View.GONE, activity.findViewById(R.id.toolbox).getVisibility());
        // reopened, the palette scrolls to the white the border starts in
        tapTool(activity, "Border");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbox).getVisibility());
        // The third tap hides the panel again before the other tools are opened.
        tapTool(activity, "Border");
        tapTool(activity, "Emoji");
        // Emoji adds its fragment under the tag ActionBottomDialog.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("ActionBottomDialog") instanceof EmojiStickerFragment);
        tapTool(activity, "Text");
        // Text adds its fragment under the tag A7.U.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("A7.U") instanceof TextEditorFragment);
        screen.destroy();
    }

    @Test
    public void theEditScreenShowsTheBorderPalette() throws Exception {
        EditActivity activity = editScreen().get();
        // the trim to the opaque box keeps the last column and row
        assertEquals(64, activity.stickerBuilder.sourceBitmap.getWidth());
        assertEquals(64, activity.stickerBuilder.sourceBitmap.getHeight());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbox).getVisibility());
        RecyclerView palette = activity.findViewById(R.id.recycler_view_colors);
        // The palette holds one swatch per colour in the primary resource list.
        assertEquals(AppUtils.getPrimaryResourceList(activity).size(), palette.getAdapter().getItemCount());
        // the swatch marked is the white that the border is drawn in
        assertEquals(Color.WHITE, (int) AppUtils.getPrimaryResourceList(activity).get(((ItemAdapter) palette.getAdapter()).selected));
        assertTrue(palette.getChildCount() > 0);
        View first = palette.getChildAt(0);
        // The first laid-out swatch has a background set.
        assertNotNull(first.findViewById(R.id.view_swatch).getBackground());
        // the title row slid up with the panel
        assertTrue(activity.findViewById(R.id.lyt_title).getY() < 0);
    }
}
