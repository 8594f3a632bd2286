/*
 * Watches the tutorial ExoPlayer's state for a TutorialActivity: the first time a newly set clip
 * becomes ready it resumes the video surface and shows the player view, and when a clip ends it
 * seeks back to the start.
 */
package app.sticker.callbacks;

import android.opengl.GLSurfaceView;
import android.view.View;

import androidx.media3.common.Player;

import com.galdafen.droid.minovan.activity.TutorialActivity;

public final class TutorialPlayerListener implements Player.Listener {
    public final TutorialActivity activity;

    public TutorialPlayerListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override // Player.Listener
    public final void onPlaybackStateChanged(int playbackState) {
        // State 3 is Player.STATE_READY; clearing flag afterwards makes this reveal run once per
        // clip loaded by the page listener.
        if (this.activity.flag && playbackState == 3) {
            View videoSurface = this.activity.playerView.getVideoSurfaceView();
            if (videoSurface instanceof GLSurfaceView) {
                ((GLSurfaceView) videoSurface).onResume();
            }
            this.activity.playerView.setVisibility(View.VISIBLE);
            this.activity.flag = false;
            if (this.activity.playerView != null) {
                this.activity.playerController.setPlayWhenReady(true);
            }
        }
        // State 4 is Player.STATE_ENDED; seeking to 0 moves the player back to the start of the
        // clip.
        if (playbackState == 4) {
            this.activity.playerController.seekTo(0L);
        }
    }
}
