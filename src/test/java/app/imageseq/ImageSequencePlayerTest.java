/*
 * Runs ImageSequencePlayer on a real PlaybackThread with three tiny bitmaps at 50 ms a frame, and
 * watches the ImageView on the Robolectric main looper. The watch helper records each change of
 * the shown bitmap by identity. One test checks that the frames cycle 0, 1, 2, 0 and that the
 * duration is 3 × 50 ms. The other checks that after pause the thread waits and the frame no
 * longer changes. The @After hook interrupts the thread and swallows whatever it throws on the way
 * out.
 */
package app.imageseq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageSequencePlayerTest {

    private final Bitmap[] frames = new Bitmap[3];
    private final ImageView imageView = new ImageView(RuntimeEnvironment.getApplication());
    private final ImageSequencePlayer player = new ImageSequencePlayer(imageView);

    /** Joins the player as the animated editors do: frames, count, interval, prepare, thread, play. */
    private void start() {
        for (int i = 0; i < frames.length; i++) {
            // Distinct objects of the same size, so frames are told apart by identity, not by
            // content.
            frames[i] = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        }
        player.setFrameProvider(index -> frames[index]);
        player.setFrameCount(frames.length);
        player.restart();
        player.frameIntervalMs = 50L;
        player.prepared = true;
        (player.playbackThread = new PlaybackThread(player)).start();
        player.play();
    }

    private Bitmap shown() {
        Drawable drawable = imageView.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** Runs the main looper, where the frames are shown, until count frame changes were seen. */
    private List<Bitmap> watch(int count, long millis) throws InterruptedException {
        List<Bitmap> seen = new ArrayList<>();
        long deadline = System.currentTimeMillis() + millis;
        while (seen.size() < count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Bitmap bitmap = shown();
            // Only a change of object counts, so a frame seen on several polls is recorded once.
            if (bitmap != null && (seen.isEmpty() || seen.get(seen.size() - 1) != bitmap)) {
                seen.add(bitmap);
            }
            // Gives the playback thread a moment to post its next frame between polls.
            Thread.sleep(1);
        }
        return seen;
    }

    @After
    public void stop() {
        if (player.playbackThread != null) {
            // Interrupting may make the thread throw; the empty handler keeps that out of the test
            // run.
            player.playbackThread.setUncaughtExceptionHandler((thread, e) -> { });
            player.playbackThread.interrupt();
        }
    }

    @Test
    public void stepsThroughTheFramesAndLoops() throws InterruptedException {
        start();
        // Seven changes is more than two loops of three, so the wrap from frame 2 back to 0 is
        // seen twice.
        List<Bitmap> seen = watch(7, 5000);
        assertEquals(7, seen.size());
        for (int i = 0; i < seen.size(); i++) {
            assertSame("frame " + i, frames[i % frames.length], seen.get(i));
        }
        // Three frames at 50 ms each: 150 ms.
        assertEquals(150L, player.getDuration());
    }

    @Test
    public void pauseHoldsTheFrame() throws InterruptedException {
        start();
        watch(2, 5000);
        player.pause();
        long deadline = System.currentTimeMillis() + 5000;
        while (!player.playbackThread.waiting && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(1);
        }
        // One more idle shows any frame posted just before the thread began waiting, so held is
        // the last one.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap held = shown();
        // Over 200 ms at 50 ms a frame, a running player would show several changes; a single
        // entry means the held frame stayed.
        assertEquals(1, watch(2, 200).size());
        assertSame(held, shown());
    }
}
