/*
 * Frame-metadata listener that stores each frame's time on a PlayerView. When that view's
 * ratioMode field holds a preview activity, it also posts a progress update to the activity's
 * trimmer view, passing the frame time and the trimmed length. Posting queues the update on the
 * trimmer view instead of running it inside this callback.
 */
package app.minovan.ui;

import android.media.MediaFormat;

import app.sticker.callbacks.ProgressUpdateRunnable;

import com.galdafen.droid.zalvevel.ZalveVelView;
import com.galdafen.droid.minovan.activity.NewVideoPreviewActivity;
import com.galdafen.droid.minovan.view.PlayerView;

import androidx.media3.common.Format;

import androidx.media3.exoplayer.video.VideoFrameMetadataListener;

public final class PlayerFrameListener implements VideoFrameMetadataListener {
    public final PlayerView playerView;

    @Override
    public final void onVideoFrameAboutToBeRendered(long frameTime, long releaseTime, Format format, MediaFormat mediaFormat) {
        // This is stored before the null check, so lastFrameTime updates even when no activity is
        // attached.
        this.playerView.lastFrameTime = frameTime;
        NewVideoPreviewActivity listener = this.playerView.ratioMode;
        if (listener != null) {
            NewVideoPreviewActivity activity = (NewVideoPreviewActivity) listener;
            // Trimmed length, for example a start of 2000 and an end of 9000 give 7000.
            long duration = activity.trimEndMs - activity.trimStartMs;
            ((ZalveVelView) activity.binding.trimmerView).post(new ProgressUpdateRunnable(activity, frameTime, duration, 0));
        }
    }

    public PlayerFrameListener(PlayerView playerView) {
        this.playerView = playerView;
    }
}
