/*
 * A 40 by 30 red PNG is written to the cache, and ErasePageActivity is opened on its file URI
 * under resId. The page gets two seconds of main-looper time, then its brush button is tapped. The
 * test builds BrushActivity from the captured intent and checks that it stays open and that the
 * shared EraserState.originBitmap holds the red image.
 */
package com.galdafen.droid.minovan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import app.editor.state.EraserState;

import com.galdafen.droid.minovan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The erase page's brush button opens the brush screen on the picked image (the app holds itself in AppHolder). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrushActivityTest {
    @Test
    public void brushButtonOpensTheBrushScreenOnTheImage() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap picked = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent erase = new Intent(RuntimeEnvironment.getApplication(), ErasePageActivity.class)
                .putExtra("resId", Uri.fromFile(png));
        ErasePageActivity erasePage = Robolectric.buildActivity(ErasePageActivity.class, erase).setup().get();
        // idleFor runs main-looper tasks due within two seconds, including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        erasePage.findViewById(R.id.brush_button_layout).performClick();

        Intent started = shadowOf(erasePage).getNextStartedActivity();
        // The brush button starts BrushActivity; the intent is captured, not run.
        assertEquals(BrushActivity.class.getName(), started.getComponent().getClassName());
        BrushActivity brush = Robolectric.buildActivity(BrushActivity.class, started).setup().get();
        assertFalse(brush.isFinishing());
        assertNotNull(EraserState.originBitmap);
        // (20, 15) is the centre of the 40 by 30 image.
        assertEquals(Color.RED, EraserState.originBitmap.getPixel(20, 15));
    }
}
