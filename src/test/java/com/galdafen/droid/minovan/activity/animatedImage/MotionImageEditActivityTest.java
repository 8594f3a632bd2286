/*
 * Builds one 120×120 transparent frame with a red disc of radius 30 at its centre and stores it
 * twice through GlideManagerProvider, under "0" and "1". It then opens MotionImageEditActivity on
 * two frames, sets a border seek bar to 16 and taps done. The test polls until the editor starts
 * the next screen and decodes the file behind that intent's Uri extra. It checks one pixel that is
 * clear in the source frame but opaque in the saved sticker.
 */
package com.galdafen.droid.minovan.activity.animatedImage;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.widget.SeekBar;

import com.galdafen.droid.minovan.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import provider.GlideManagerProvider;

/** The motion editor saves its frames as the preview shows them, with the border the user set. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MotionImageEditActivityTest {
    @Test
    public void doneSavesTheFramesWithTheBorderSet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Two frames of a red disc on a clear ground, as a GIF with transparency gives them.
        Bitmap frame = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        new Canvas(frame).drawCircle(60, 60, 30, paint);
        GlideManagerProvider.getInstance(app).saveBitmap("0", frame);
        GlideManagerProvider.getInstance(app).saveBitmap("1", frame);
        MotionImageEditActivity editor = Robolectric.buildActivity(MotionImageEditActivity.class,
                MotionImageEditActivity.createIntent(app, true, 2, true)).setup().get();
        // Idle once so work posted during setup has run before the seek bar is touched.
        shadowOf(Looper.getMainLooper()).idle();

        ((SeekBar) editor.findViewById(R.id.borderView).findViewById(2131362003)).setProgress(16);
        editor.doneText.performClick();
        Intent save = null;
        // Waits up to 200 × 50 ms, about 10 s, idling the main looper on each pass so posted
        // results are delivered, until the editor records a started activity.
        for (int i = 0; i < 200 && save == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            save = shadowOf(editor).getNextStartedActivity();
        }
        assertNotNull(save);
        Uri sticker = null;
        // Takes whichever extra holds a Uri; if several do, the last one iterated wins.
        for (String key : save.getExtras().keySet()) {
            if (save.getExtras().get(key) instanceof Uri) {
                sticker = (Uri) save.getExtras().get(key);
            }
        }
        // Just outside the disc, where the frame is clear, the saved sticker has the border.
        Bitmap saved = BitmapFactory.decodeFile(new File(sticker.getPath()).getPath());
        // Pixel (60, 22) is 38 px above the centre, beyond the 30 px radius, so it is clear in the
        // source; full alpha there in the saved file can only come from the border.
        assertTrue(Color.alpha(frame.getPixel(60, 60 - 38)) == 0 && Color.alpha(saved.getPixel(60, 60 - 38)) == 255);
    }
}
