package app.frames;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Size;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Takes frames of a video with the platform's MediaMetadataRetriever: frameRate frames a second
 * from startMs on, before endMs (one frame for an empty range), at most frameLimit, each scaled to
 * targetSize, and hands them to the listener. retrieve() runs on the executor; cancelToken is set
 * while it runs.
 */
public final class FrameRetriever {

    public interface Listener {
        void onFrame(Bitmap frame, int index, int count);

        /** After the last frame, on an error, or once cancelled. */
        void onFinished(Exception error, boolean cancelled);
    }

    public final Context context;
    public final Uri uri;
    public Listener listener;
    public volatile CancelToken cancelToken;
    public long startMs;
    public long endMs;
    public int frameLimit = Integer.MAX_VALUE;
    public Size targetSize;
    public float frameRate;
    public volatile boolean active;
    public ExecutorService executor;

    public FrameRetriever(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public int frameCount() {
        // For example, 0 to 2000 ms at 10 fps gives 20 frames. An empty or reversed range, or a
        // rate of 0, gives 1. The cast truncates, so 0 to 1500 ms at 1 fps gives 1, and frameLimit
        // caps the result.
        return Math.min(frameLimit, Math.max(1, (int) ((endMs - startMs) * frameRate / 1000f)));
    }

    public void retrieve() {
        CancelToken token = new CancelToken();
        // Set before the first frame so a cancel can reach this run; the loop checks its local
        // copy.
        cancelToken = token;
        int count = frameCount();
        int delivered = 0;
        Exception error = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            for (int i = 0; i < count && !token.cancelled.get(); i++) {
                // At 10 fps, frames are taken at start, start + 100 and start + 200 ms.
                long timeMs = startMs + (long) (i * 1000L / frameRate);
                // The time is given in microseconds. OPTION_CLOSEST decodes the frame nearest that
                // time rather than the nearest sync frame.
                Bitmap frame = retriever.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(timeMs), MediaMetadataRetriever.OPTION_CLOSEST);
                // A time the video has no frame for is passed over.
                if (frame == null) {
                    continue;
                }
                if (targetSize != null) {
                    frame = Bitmap.createScaledBitmap(frame, targetSize.getWidth(), targetSize.getHeight(), true);
                }
                // index is the planned position, so skipped times leave gaps, and count is the
                // planned total rather than the number delivered.
                listener.onFrame(frame, i, count);
                delivered++;
            }
            // Getting no frame at all is an error unless the run was cancelled.
            if (delivered == 0 && !token.cancelled.get()) {
                error = new IOException("No frame of " + uri + " between " + startMs + " and " + endMs + " ms");
            }
        } catch (Exception e) {
            error = e;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                // nothing more to free
            }
            // Cleared in finally, so even a failed run is marked idle before the listener hears of
            // it.
            active = false;
            cancelToken = null;
        }
        // Called once per run, outside the try, so an exception thrown by onFrame ends the loop
        // and arrives here as the error.
        listener.onFinished(error, token.cancelled.get());
    }
}
