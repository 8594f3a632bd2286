package params;

import android.graphics.Bitmap;

import java.util.List;

import app.core.Dispatcher;
import app.loader2.LoadHandle;
import app.media6.BitmapSource;

/**
 * Loads the frames of a moment in the background: each image of mediaSource is decoded to a frame
 * and stored in glideManager (the frame store) under its index, "0", "1" and so on. Progress goes
 * to the callback after each frame; the result is the number of frames stored, a cancelled load
 * ends with onComplete only, and a failed one reports through onError.
 */
public final class LoaderParams implements LoadHandle {
    public BitmapSource glideManager;
    public BitmapSource mediaSource;
    public volatile boolean cancelled;
    private Thread worker;

    @Override
    public void load(Dispatcher callback) {
        worker = new Thread(() -> {
            callback.onProgress(0.0f);
            int count = 0;
            boolean failed = false;
            try {
                int total = ((List) mediaSource.source).size();
                while (!cancelled && mediaSource.count < total) {
                    Bitmap frame = mediaSource.nextFrame();
                    glideManager.saveBitmap(String.valueOf(count), frame);
                    count++;
                    // Fraction of frames done: with 4 images the reports are 0.25, 0.5, 0.75 and
                    // 1.0.
                    callback.onProgress(count / (float) total);
                }
            } catch (Exception e) {
                failed = true;
                callback.onError(e);
            }
            // A cancel after an error reports onError, then onComplete; onResult comes only from a
            // load neither cancelled nor failed.
            if (cancelled) {
                callback.onComplete();
            } else if (!failed) {
                callback.onResult(count);
            }
        }, "moments-frame-loader");
        worker.start();
    }

    @Override
    public void cancel() {
        cancelled = true;
        // The loop reads the volatile flag before each frame; the interrupt may also end a
        // blocking wait sooner.
        if (worker != null) worker.interrupt();
    }
}
