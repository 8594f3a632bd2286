package export;

import app.core.Dispatcher;
import app.gif.GifEncoder;
import app.gif.TextAnimationFrames;
import app.loader2.LoadHandle;
import app.media6.BitmapSource;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * GIF export of a text animation: on a background thread, each output frame of the animation is
 * encoded into a looping GIF in the frame store's directory, whose file is the result.
 */
public final class ExportLoadHandle implements LoadHandle {
    public final TextAnimationFrames frames;
    public final BitmapSource frameStore;
    public Future future;
    public boolean cancelled;

    public ExportLoadHandle(TextAnimationFrames frames, BitmapSource frameStore) {
        this.frames = frames;
        this.frameStore = frameStore;
    }

    @Override
    public void load(Dispatcher callback) {
        // The export runs off the calling thread, and the future is kept so that cancel can
        // interrupt it.
        future = Executors.newSingleThreadExecutor().submit(() -> export(callback));
    }

    @Override
    public void cancel() {
        // The flag is set first, so the frame loop stops even if the task ignores the interrupt.
        // Before load, future is null and only the flag is set.
        cancelled = true;
        if (future != null) {
            future.cancel(true);
        }
    }

    public void export(Dispatcher callback) {
        callback.onProgress(0.0f);
        // Output frames span the animation: 60 source frames of 33 ms at 67 ms each give 30.
        int frameCount = Math.round(frames.animation.totalFrame() * frames.frameStep / (float) frames.frameDuration);
        // The frame store's source must be a File directory. Each export truncates and rewrites
        // the same animation.gif.
        File gif = new File((File) frameStore.source, "animation.gif");
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(gif))) {
            GifEncoder encoder = new GifEncoder();
            // Every 10th pixel trains the palette; the delay is in hundredths of a second.
            encoder.sampleFactor = 10;
            // 67 ms rounds to a delay of 7, so the GIF plays at 70 ms per frame.
            encoder.delay = Math.round(frames.frameDuration / 10.0f);
            encoder.start(out);
            // After a cancel the frames written so far are still finished and closed as a shorter
            // GIF.
            for (int i = 0; i < frameCount && !cancelled; i++) {
                // An animation of under two frames has none to give, and fails here.
                encoder.addFrame(frames.getFrameBitmap());
                callback.onProgress((i + 1) / (float) frameCount);
            }
            encoder.finish();
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        // A cancelled export reports completion, never the file.
        if (cancelled) {
            callback.onComplete();
        } else {
            callback.onResult(gif);
        }
    }
}
