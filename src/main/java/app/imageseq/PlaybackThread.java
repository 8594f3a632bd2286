/*
 * Background loop that shows one frame per interval. It waits while paused, advances the owner's
 * frame offset, fetches the bitmap from the provider and posts a FrameDisplayTask to the main
 * thread. It then blocks on frameReadyLock until frameReady is set, and only after that starts
 * timing the next frame. ImageSequencePlayer flips paused through pausePlayback and
 * resumePlayback, and the owner's frameLock and providerLock are shared with it. An interrupt ends
 * the loop.
 */
package app.imageseq;

import app.gif.AnimationFrame;
import app.media.PayloadHolder;


import android.graphics.Bitmap;

public final class PlaybackThread extends Thread {

    public final ImageSequencePlayer owner;
    public final Object frameReadyLock = new Object();
    public boolean frameReady;
    public final Object pauseLock = new Object();
    /**
     * Starts paused, so the loop waits in pauseLock until resumePlayback is called.
     */
    public boolean paused = true;
    public boolean waiting;
    /**
     * True for the first frame, so that pass shows the current position instead of advancing past
     * it.
     */
    public boolean frameStale = true;
    public final Object runLock = new Object();
    /**
     * Time collected since the last frame was posted, compared with the owner's frameIntervalMs.
     */
    public long elapsedMs;

    public PlaybackThread(ImageSequencePlayer owner) {
        super();
        this.owner = owner;
    }

    public final void pausePlayback() {
        synchronized (pauseLock) {
            paused = true;
        }
    }

    public final void resumePlayback() {
        synchronized (pauseLock) {
            paused = false;
            // Notifies only when the loop has recorded, through waiting, that it is blocked in
            // wait.
            if (waiting) {
                pauseLock.notify();
            }
        }
    }

    @Override
    public final void run() {
        try {
            while (true) {
                synchronized (runLock) {
                    // Blocks while another thread holds runLock.
                }
                synchronized (pauseLock) {
                    // This is an if, not a loop, so after a wakeup the pass carries straight on
                    // toward showing a frame.
                    if (paused) {
                        waiting = true;
                        pauseLock.wait();
                    } else {
                        waiting = false;
                    }
                }

                long startTime = System.currentTimeMillis();

                boolean needFreshFrame;
                synchronized (owner.frameLock) {
                    needFreshFrame = frameStale;
                }

                // Polls in 3 ms sleeps until the interval is used up; at 330 ms that is about 110
                // passes between frames.
                if (!needFreshFrame && elapsedMs < owner.frameIntervalMs) {
                    Thread.sleep(3L);
                } else {
                    int bitPosition;
                    synchronized (owner.frameLock) {
                        if (!frameStale) {
                            PayloadHolder buffer = owner.frameBuffer;
                            // Wraps to the first frame after the last one, so the sequence loops.
                            if (++buffer.offset > buffer.getLastPosition()) {
                                buffer.offset = 0;
                            }
                        }
                        bitPosition = owner.frameBuffer.getCurrentPosition();
                        frameStale = false;
                    }

                    Bitmap bitmap;
                    synchronized (owner.providerLock) {
                        FrameProvider provider = owner.frameProvider;
                        // With no provider set, a null bitmap is still posted and the timing
                        // carries on.
                        bitmap = provider != null ? provider.getFrame(bitPosition) : null;
                    }

                    AnimationFrame dispatchTask = new AnimationFrame();
                    dispatchTask.bitmap = bitmap;

                    // elapsedMs restarts so the interval counts from this frame, and frameReady is
                    // cleared so the wait below blocks until the display side sets it.
                    elapsedMs = 0L;
                    frameReady = false;

                    owner.mainHandler.post(
                        new FrameDisplayTask(this, owner, dispatchTask));

                    synchronized (frameReadyLock) {
                        // The wait is skipped when frameReady is already set.
                        if (!frameReady) {
                            frameReadyLock.wait();
                        }
                    }
                }

                // Adds this pass's wall time, including any sleep or display wait, toward the next
                // interval.
                elapsedMs += System.currentTimeMillis() - startTime;
            }
        } catch (InterruptedException e) {
            // An interrupt, sent when the screen is destroyed, ends the thread.
        }
    }
}
