/*
 * Runs a text-animation GIF export end to end. An animated text view is wrapped into frames and
 * handed, with a PNG frame store, to ExportLoadHandle. LoadingDialogObserver starts the export and
 * routes its outcome to a callback. The test waits on the handle's future and then idles the main
 * looper so the result is delivered. It decodes the file with Glide's GIF decoder and compares
 * frame count, loop count, size, delays and pixels against a second rendering of the same
 * animation.
 */
package export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import androidx.activity.ComponentActivity;

import app.gif.TextAnimationFrames;
import app.loader2.LoadCallback;
import app.loader2.LoadingDialogObserver;
import app.media6.BitmapSource;

import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.privizo.animation.AnimationType;
import com.privizo.animation.text.TextAnimationManager;
import com.privizo.animation.view.AnimatedTextView;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExportLoadHandleTest {

    /** The animated text as the text screen shows it: a white view of 400x200. */
    static TextAnimationFrames textFrames(Context context) {
        AnimatedTextView view = new AnimatedTextView(context);
        view.setText("Hello");
        view.setTextSize(40);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        // layout fixes the view's bounds. Measuring alone sets sizes but places nothing, so both
        // calls come before the frames are drawn.
        view.layout(0, 0, 400, 200);
        return new TextAnimationFrames(view, new TextAnimationManager(context).getAnimation(AnimationType.SLIDE_LEFT, view));
    }

    /** Largest difference of one colour channel between the two bitmaps. */
    static int maxChannelDifference(Bitmap a, Bitmap b) {
        // Compares a and b at the coordinates of a, so b must be at least as large. Shifts 0, 8
        // and 16 read the blue, green and red channels, and alpha is left out. For example, pixels
        // 0xFF102030 and 0xFF10201A differ only in blue, by 0x30 - 0x1A = 22.
        int max = 0;
        for (int y = 0; y < a.getHeight(); y++) {
            for (int x = 0; x < a.getWidth(); x++) {
                int p = a.getPixel(x, y);
                int q = b.getPixel(x, y);
                for (int shift = 0; shift < 24; shift += 8) {
                    max = Math.max(max, Math.abs((p >> shift & 255) - (q >> shift & 255)));
                }
            }
        }
        return max;
    }

    @Test
    public void exportWritesALoopingGifThatDecodesBackToTheAnimationFrames() throws Exception {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        TextAnimationFrames frames = textFrames(activity);
        BitmapSource frameStore = new BitmapSource(activity.getCacheDir(), Bitmap.CompressFormat.PNG, 100, 0);
        ExportLoadHandle handle = new ExportLoadHandle(frames, frameStore);
        LoadingDialogObserver observer = new LoadingDialogObserver(activity, activity, handle, null);
        List<Object> results = new ArrayList<>();
        // Results and errors go into one list. A single entry that casts to File therefore also
        // proves that no error was reported.
        observer.listener = new LoadCallback() {
            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onResult(Object result) {
                results.add(result);
            }

            @Override
            public void onError(Exception error) {
                results.add(error);
            }

            @Override
            public void onComplete() {
            }
        };
        observer.start();
        // The export runs off the main thread for up to 2 minutes. Idling afterwards runs the
        // callbacks it posted to the main looper.
        handle.future.get(2, TimeUnit.MINUTES);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        File gif = (File) results.get(0);
        assertEquals(activity.getCacheDir(), gif.getParentFile());
        byte[] data = Files.readAllBytes(gif.toPath());
        GifHeader header = new GifHeaderParser().setData(data).parseHeader();
        StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()), header, ByteBuffer.wrap(data));
        // The animation's frames rendered once more, as the export drew them.
        TextAnimationFrames expected = textFrames(activity);
        // The expected frame count is the animation's frame total times frameStep, divided by
        // frameDuration and rounded. For example, 60 frames with a step of 16 and a duration of 40
        // give 24.
        int count = Math.round(expected.animation.totalFrame() * expected.frameStep / (float) expected.frameDuration);
        assertTrue(count > 1);
        assertEquals(count, decoder.getFrameCount());
        // A Netscape loop count of 0 means the GIF repeats forever.
        assertEquals(0, decoder.getNetscapeLoopCount());
        // Every frame is fitted to 720 wide, the first one too.
        assertEquals(720, decoder.getWidth());
        assertEquals(360, decoder.getHeight());
        Bitmap first = null;
        boolean changes = false;
        for (int i = 0; i < count; i++) {
            // advance() moves the decoder onto the next frame before it is read, including the
            // first one.
            decoder.advance();
            // GIF delays are whole hundredths of a second, so the expected delay is frameDuration
            // rounded to the nearest 10 ms. For example, 33 becomes 30.
            assertEquals(Math.round(expected.frameDuration / 10.0f) * 10, decoder.getDelay(i));
            Bitmap decoded = decoder.getNextFrame();
            // Called once per decoded frame, so the reference steps through the animation in the
            // same order as the decoder.
            Bitmap want = expected.getFrameBitmap();
            assertEquals(want.getWidth(), decoded.getWidth());
            assertEquals(want.getHeight(), decoded.getHeight());
            // 256 learned colours leave the rarest shades of the text's edges up to about 30 off.
            assertTrue("frame " + i, maxChannelDifference(want, decoded) <= 32);
            if (first == null) {
                // The copy keeps the first frame's pixels apart from the bitmaps that later
                // getNextFrame calls return.
                first = decoded.copy(Bitmap.Config.ARGB_8888, false);
            } else if (!first.sameAs(decoded)) {
                changes = true;
            }
        }
        // At least one later frame differs from the first, so the export captured motion and not
        // one still frame repeated.
        assertTrue(changes);
        // The loading dialog is closed once the export has finished.
        assertFalse(observer.dialog.isShowing());
    }
}
