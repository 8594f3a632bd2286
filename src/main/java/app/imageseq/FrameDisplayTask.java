/*
 * Unless the playback thread has flagged the frame stale, the bitmap goes into the player's image
 * view, and the thread is paused if the player has stopped playing meanwhile; a stale frame is not
 * shown and playback resumes instead. Either way frameReady is then set and a thread waiting on
 * frameReadyLock is woken.
 */
package app.imageseq;

import app.gif.AnimationFrame;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows a frame that the playback thread took, on the main thread, and signals the thread that
 * waits for it.
 */
public final class FrameDisplayTask implements Runnable {

    public final PlaybackThread owner;
    public final ImageSequencePlayer payload;
    public final AnimationFrame extra;

    public FrameDisplayTask(PlaybackThread owner, ImageSequencePlayer payload, AnimationFrame extra) {
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public void run() {
        PlaybackThread playbackThread = this.owner;
        ImageSequencePlayer imageSequencePlayer = this.payload;
        AnimationFrame frame = this.extra;
        // Fails with a NullPointerException before any view is touched if one of the fields was
        // null.
        Intrinsics.checkNotNullParameter(playbackThread, "this$0");
        Intrinsics.checkNotNullParameter(imageSequencePlayer, "this$1");
        Intrinsics.checkNotNullParameter(frame, "$frame");
        if (!playbackThread.frameStale) {
            imageSequencePlayer.imageView.setImageBitmap(frame.bitmap);
            Iterator iterator = imageSequencePlayer.listeners.iterator();
            if (iterator.hasNext()) {
                iterator.next();
                imageSequencePlayer.getCurrentPosition();
                imageSequencePlayer.getFrameCount();
                imageSequencePlayer.getDuration();
                throw null;
            }
            if (!imageSequencePlayer.playing) {
                playbackThread.pausePlayback();
            }
        } else {
            playbackThread.resumePlayback();
        }
        // Reached from both branches, so a stale frame still releases the waiting thread; notify
        // is called inside the synchronized block because Java monitors require the lock to be
        // held.
        synchronized (playbackThread.frameReadyLock) {
            playbackThread.frameReady = true;
            playbackThread.frameReadyLock.notify();
        }
    }
}
