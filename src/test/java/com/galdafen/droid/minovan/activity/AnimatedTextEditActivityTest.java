/*
 * Three solid 48 by 48 frames are stored under the keys "0", "1" and "2" in the BitmapSource from
 * GlideManagerProvider. The activity is then built with a saved-state bundle giving the frame
 * count. Tapping the title starts the export, and the test polls until a started activity appears.
 * Finally it reads the file behind the intent's resId URI and checks its WebP header and its count
 * of animation frames.
 */
package com.galdafen.droid.minovan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import app.media6.BitmapSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import provider.GlideManagerProvider;

/** The speed screen's export writes the stored frames as one animated WebP and goes on to save it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimatedTextEditActivityTest {
    @Test
    public void exportWritesAnAnimatedWebpOfTheFramesAndOpensTheSaveStep() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BitmapSource store = GlideManagerProvider.getInstance(app);
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colours.length; i++) {
            Bitmap frame = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            frame.eraseColor(colours[i]);
            // Each frame is stored under its index as a string.
            store.saveBitmap(String.valueOf(i), frame);
        }
        // Restored with the frame count: a fresh start reads ValueAnimator's frame delay, which
        // Robolectric 4.18 can't give.
        Bundle state = new Bundle();
        state.putInt("_total_count_", 3);
        // setup(state) passes the bundle to the activity as its saved instance state.
        AnimatedTextEditActivity activity = Robolectric.buildActivity(AnimatedTextEditActivity.class,
                new Intent(app, AnimatedTextEditActivity.class)).setup(state).get();

        activity.titleText.performClick();
        Intent save = null;
        // Polls up to 200 times, 50 ms apart, for about 10 seconds. The sleep lets other threads
        // progress, and idle runs whatever they posted to the main looper.
        for (int i = 0; i < 200 && save == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            save = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(save);
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        assertTrue(save.getBooleanExtra("animated_sticker", false));
        // ISO-8859-1 maps each byte to one char, so string offsets equal byte offsets in the file.
        String webp = new String(Files.readAllBytes(new File(((Uri) save.getParcelableExtra("resId")).getPath()).toPath()),
                StandardCharsets.ISO_8859_1);
        // A WebP file begins with RIFF, and its form type WEBP sits at byte 8.
        assertTrue(webp.startsWith("RIFF") && webp.startsWith("WEBP", 8));
        // With a limit of -1, split keeps trailing empty pieces, so pieces minus one is the number
        // of ANMF frame chunks: one per stored frame, 3.
        assertEquals(3, webp.split("ANMF", -1).length - 1);
    }
}
