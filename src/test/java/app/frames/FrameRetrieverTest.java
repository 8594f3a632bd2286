/*
 * Records frames into the platform retriever's shadow and runs FrameRetriever as a TaskRunnable on
 * a single-thread executor, collecting what its listener receives. The retrieve helper waits up to
 * 10 s for onFinished and then requires that the retriever has cleared its cancel token. The tests
 * check 25 scaled frames over a full range, a cancel after the third frame, and an error when the
 * range lies past the end of the video.
 */
package app.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.Size;

import app.tasks.TaskRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * Robolectric decodes no video: the platform's retriever answers with the frames a test gives it,
 * here those of a 2 s video at 25 frames a second, each frame in a colour of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameRetrieverTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Uri video = Uri.parse("content://media/external/video/media/7");

    private static int colour(int frame) {
        // Red rises by 5 per frame and green falls by 5, so frames 0 to 49 stay within 0..255 and
        // each gets its own colour; frame 10, for example, is rgb(50, 205, 128).
        return Color.rgb(frame * 5, 255 - frame * 5, 128);
    }

    private void recordVideo() {
        for (int frame = 0; frame < 50; frame++) {
            Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colour(frame));
            // Times are in microseconds: frame n sits at n × 40 ms, so the last frame, 49, is at
            // 1.96 s.
            ShadowMediaMetadataRetriever.addFrame(context, video, frame * 40_000L, bitmap);
        }
    }

    private static final class Frames implements FrameRetriever.Listener {
        final List<Bitmap> frames = new ArrayList<>();
        /**
         * Counted down once, from onFinished, so the test thread can block on it while frames
         * arrive on the executor thread.
         */
        final CountDownLatch finished = new CountDownLatch(1);
        Exception error;
        boolean cancelled;
        CancelToken cancelAfterThree;

        @Override
        public void onFrame(Bitmap frame, int index, int count) {
            frames.add(frame);
            // Cancels through the retriever's own token once the third frame is in, but only when
            // the wrapping listener has handed the token over.
            if (cancelAfterThree != null && frames.size() == 3) {
                cancelAfterThree.cancelled.set(true);
            }
        }

        @Override
        public void onFinished(Exception error, boolean cancelled) {
            this.error = error;
            this.cancelled = cancelled;
            finished.countDown();
        }
    }

    /** Starts a retrieval as VideoFrameLoader.load does: 25 frames over the range, on the executor. */
    private Frames retrieve(long startMs, long endMs, boolean cancelAfterThree) throws InterruptedException {
        FrameRetriever retriever = new FrameRetriever(context, video);
        Frames frames = new Frames();
        retriever.listener = frames;
        retriever.startMs = startMs;
        retriever.endMs = endMs;
        // The frame rate that spreads 25 frames over the range: for 0 to 2000 ms, 25 / 2 s = 12.5
        // fps, one frame every 80 ms.
        retriever.frameRate = 25.0F / ((endMs - startMs) / 1000F);
        retriever.targetSize = new Size(160, 120);
        retriever.executor = Executors.newSingleThreadExecutor();
        if (cancelAfterThree) {
            // The token exists once the retrieval runs; the listener sets it from the third frame.
            retriever.listener = new FrameRetriever.Listener() {
                @Override
                public void onFrame(Bitmap frame, int index, int count) {
                    frames.cancelAfterThree = retriever.cancelToken;
                    frames.onFrame(frame, index, count);
                }

                @Override
                public void onFinished(Exception error, boolean cancelled) {
                    frames.onFinished(error, cancelled);
                }
            };
        }
        retriever.executor.execute(new TaskRunnable(retriever, 5));
        assertTrue(frames.finished.await(10, TimeUnit.SECONDS));
        // This runs after every retrieval, so the retriever has to drop its token once it
        // finishes, whether cancelled, failed or complete.
        assertNull(retriever.cancelToken);
        return frames;
    }

    @Test
    public void takesTwentyFiveFramesOfTheRangeScaledToTheTargetSize() throws Exception {
        recordVideo();
        Frames frames = retrieve(0, 2000, false);
        assertNull(frames.error);
        assertEquals(25, frames.frames.size());
        for (int i = 0; i < 25; i++) {
            Bitmap frame = frames.frames.get(i);
            assertEquals(160, frame.getWidth());
            assertEquals(120, frame.getHeight());
            // Every 80 ms: the video's frames 0, 2, 4 and so on.
            assertEquals(colour(2 * i), frame.getPixel(80, 60));
        }
    }

    @Test
    public void aCancelledRetrievalStopsAndSaysSo() throws Exception {
        recordVideo();
        Frames frames = retrieve(400, 2400, true);
        assertTrue(frames.cancelled);
        // Exactly three frames: the cancel set during the third onFrame has to stop the retriever
        // before it delivers a fourth.
        assertEquals(3, frames.frames.size());
        // The range starts at 400 ms, where video frame 10 sits, so the first frame has
        // colour(10).
        assertEquals(colour(10), frames.frames.get(0).getPixel(0, 0));
    }

    @Test
    public void aVideoWithNoFramesInTheRangeIsAnError() throws Exception {
        recordVideo();
        // 5 to 6 s lies after the last recorded frame at 1.96 s, so no frame is found there.
        Frames frames = retrieve(5000, 6000, false);
        assertNotNull(frames.error);
        assertTrue(frames.frames.isEmpty());
    }
}
