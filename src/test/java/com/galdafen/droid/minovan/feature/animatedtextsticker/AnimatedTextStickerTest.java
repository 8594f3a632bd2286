/*
 * Drives animated text through to a saved sticker, in three stages. First,
 * AnimatedTextViewActivity is polled until its currentAnimation is set, given the text "Hi",
 * switched to the second tab and exported. The started intent must target MotionImageEditActivity
 * with more than one frame. That same intent then builds the editor, and its done button must
 * start a screen whose Uri extra names the saved file. Read as bytes, the file must be a RIFF/WEBP
 * container holding one ANMF chunk per exported frame. awaitStart does the polling for both
 * hand-offs.
 */
package com.galdafen.droid.minovan.feature.animatedtextsticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.animatedImage.MotionImageEditActivity;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Animated text goes from its editor through the motion editor into a saved animated sticker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class AnimatedTextStickerTest {

    /** Runs the main looper until activity starts another screen. */
    static Intent awaitStart(Activity activity) throws InterruptedException {
        Intent started = null;
        // Polls up to 400 × 50 ms, about 20 s, idling the main looper each pass; assertNotNull
        // fails the test if nothing was started in that time.
        for (int i = 0; i < 400 && started == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
        return started;
    }

    @Test
    public void exportedTextBecomesASavedAnimatedSticker() throws Exception {
        AnimatedTextViewActivity text = Robolectric.buildActivity(AnimatedTextViewActivity.class).setup().get();
        // Waits up to 100 × 20 ms for currentAnimation to be set; the loop ends without failing if
        // it never is.
        for (int i = 0; i < 100 && text.currentAnimation == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((EditText) text.viewBinding.editText).setText("Hi");
        // The animation tab shows the text animating; its tick exports it.
        ((TabLayout) text.findViewById(R.id.tab_layout)).getTabAt(1).view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Robolectric draws no frames: the scroll step a drawing pass takes brings the pager to the page.
        text.viewPager.computeScroll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        text.findViewById(R.id.new_option).performClick();

        // The exported GIF's frames open the motion editor, as a shared GIF does.
        Intent motion = awaitStart(text);
        assertEquals(MotionImageEditActivity.class.getName(), motion.getComponent().getClassName());
        // A missing extra reads as 0, which fails the next check; more than one frame shows the
        // export really is animated.
        int frames = motion.getIntExtra("_total_frame_", 0);
        assertTrue(frames > 1);

        // The editor is built from the very intent the text screen started, so it gets the same
        // extras the export put there.
        MotionImageEditActivity editor = Robolectric.buildActivity(MotionImageEditActivity.class, motion).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        editor.doneText.performClick();

        Intent save = awaitStart(editor);
        Uri sticker = null;
        for (String key : save.getExtras().keySet()) {
            if (save.getExtras().get(key) instanceof Uri) {
                sticker = (Uri) save.getExtras().get(key);
            }
        }
        byte[] webp = Files.readAllBytes(new File(sticker.getPath()).toPath());
        // ISO-8859-1 maps each byte to exactly one char, so byte offsets and four-letter chunk
        // tags can be matched as plain text.
        String chunks = new String(webp, StandardCharsets.ISO_8859_1);
        // A WebP file opens with "RIFF", a four-byte size, then "WEBP" at byte offset 8.
        assertTrue(chunks.startsWith("RIFF") && chunks.startsWith("WEBP", 8));
        // Limit -1 keeps trailing empty parts, so the count of "ANMF" tags is parts minus one;
        // three frame chunks split the text into four parts.
        assertEquals(frames, chunks.split("ANMF", -1).length - 1);
    }
}
