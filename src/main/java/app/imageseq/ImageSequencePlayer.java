/*
 * Plays a sequence of bitmaps in an ImageView, one every frameIntervalMs, using a separate
 * PlaybackThread. The player owns the position state in frameBuffer, guarded by frameLock. The
 * thread reads and advances that state and fetches bitmaps from the FrameProvider under
 * providerLock. play() needs both prepared and ready, and setFrameCount is what sets ready.
 * pause() and play() only flip the thread's paused flag; the thread itself does the waiting.
 */
package app.imageseq;

import app.media.PayloadHolder;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.ArrayList;

public final class ImageSequencePlayer {

    public final ImageView imageView;
    public PlaybackThread playbackThread;
    public FrameProvider frameProvider;
    /**
     * How long each frame stays up; 330 ms is about three frames per second.
     */
    public long frameIntervalMs = 330L;
    public boolean prepared;
    public boolean playing;
    public boolean ready;
    /**
     * Guards frameBuffer and also the thread's frameStale flag, which run() reads under this same
     * lock.
     */
    public final Object frameLock = new Object();
    public final PayloadHolder frameBuffer;
    public final Object providerLock = new Object();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ArrayList listeners = new ArrayList<>();

    public ImageSequencePlayer(ImageView imageView) {
        PayloadHolder buffer = new PayloadHolder(6);
        // The buffer starts in the forward direction, the same value restart() works from.
        buffer.payload = Direction.FORWARD;
        frameBuffer = buffer;
        this.imageView = imageView;
    }

    public final int getCurrentPosition() {
        synchronized (frameLock) {
            return frameBuffer.getCurrentPosition();
        }
    }

    public final void getCurrentFrame() {
        synchronized (frameLock) {
            int offset = frameBuffer.offset;
        }
    }

    public final int getFrameCount() {
        synchronized (frameLock) {
            // Adds one because positions are zero-based, matching setFrameCount, which stores
            // count - 1.
            return frameBuffer.getLastPosition() + 1;
        }
    }

    public final long getDuration() {
        // Total play time in ms; for example, 10 frames at 330 ms gives 3300 ms.
        return getFrameCount() * frameIntervalMs;
    }

    public final void pause() {
        // The flag is cleared before the thread is told, so a repeated call does nothing.
        if (playing) {
            playing = false;
            PlaybackThread thread = playbackThread;
            if (thread != null) {
                thread.pausePlayback();
            }
        }
    }

    public final void play() {
        if (!prepared) {
            throw new IllegalStateException("Not prepared.");
        }
        // Starts only after a frame count has been set; a second call while already playing does
        // nothing.
        if (!playing && ready) {
            playing = true;
            PlaybackThread thread = playbackThread;
            if (thread != null) {
                thread.resumePlayback();
            }
        }
    }

    public final void restart() {
        Direction direction = Direction.FORWARD;
        synchronized (frameLock) {
            frameBuffer.resetDirection();
        }
    }

    public final void setFrameProvider(FrameProvider frameProvider) {
        synchronized (providerLock) {
            this.frameProvider = frameProvider;
        }
    }

    public final void setFrameCount(int count) {
        if (count <= 0) {
            throw new IllegalArgumentException("Number of images must be greater than 0.");
        }
        synchronized (frameLock) {
            PayloadHolder buffer = frameBuffer;
            int index = count - 1;
            if (index < 0) {
                buffer.getClass();
                throw new IllegalArgumentException("Index can't be less than 0.");
            }
            buffer.index = index;
            // Shrinking the sequence clamps the current offset to the new last position, so the
            // thread never asks for a frame past the end.
            if (buffer.offset > buffer.getLastPosition()) {
                buffer.offset = buffer.getLastPosition();
            }
        }
        // Set outside frameLock, after the new count is stored.
        ready = true;
    }

    /** Stops playback for good: the thread stays paused, and play() refuses until prepared again. */
    public final void release() {
        pause();
        prepared = false;
    }
}
