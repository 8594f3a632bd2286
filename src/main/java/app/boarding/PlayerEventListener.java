/*
 * Reacts to Media3 player events for one onboarding page. It reveals the player view once a
 * pending show meets the ready state, loops playback by seeking to the start when playback ends,
 * and posts a follow-up task to the player view on the first rendered frame. The PlayerState
 * passed in is shared with the code that created the listener, and its pendingShow flag is
 * consumed here.
 */
package app.boarding;

import player.PlayerState;
import config.AdConfig;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

public final class PlayerEventListener implements Player.Listener {

    public final PlayerState playerState;
    public final PlayerView playerView;
    public final ImageView imageView;
    public final AdConfig imageHolder;
    public final ConstraintLayout contentLayout;
    public final View overlayView;
    public final ConstraintLayout footerLayout;

    public PlayerEventListener(
            PlayerState playerState,
            PlayerView playerView,
            ImageView imageView,
            AdConfig imageHolder,
            ConstraintLayout contentLayout,
            View overlayView,
            ConstraintLayout footerLayout) {
        this.playerState = playerState;
        this.playerView = playerView;
        this.imageView = imageView;
        this.imageHolder = imageHolder;
        this.contentLayout = contentLayout;
        this.overlayView = overlayView;
        this.footerLayout = footerLayout;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {


        // 3: player ready
        if (playerState.pendingShow && playbackState == 3) {

            // A GLSurfaceView video surface must be resumed before the view is shown, because it
            // does not render while paused.
            View video = playerView.getVideoSurfaceView();
            if (video instanceof GLSurfaceView) {
                ((GLSurfaceView) video).onResume();
            }

            playerView.setVisibility(View.VISIBLE);
            // Clearing the flag means later ready transitions, such as the one after the loop
            // seek, leave visibility alone.
            playerState.pendingShow = false;
        }


        // 4: playback ended, restart from the beginning
        if (playbackState == 4) {
            playerState.exoPlayer.seekTo(0L);

        }
    }

    @Override
    public void onRenderedFirstFrame() {

        playerView.post(new PostRunnable(this, 2));
    }

}
