package app.boarding;

import player.ExoPlayerHandle;
import player.PlayerState;
import config.AdConfig;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.ui.PlayerView;

import java.util.List;

import v0.C_2;
import v0.F_2;
import v0.H_2;
import v0.J_2;
import v0.K_2;
import v0.L_2;
import v0.M_2;
import v0.N_2;
import v0.T_2;
import v0.Y_2;
import v0.a0_2;
import v0.c0_2;

/**
 * Player listener for one onboarding page. It reveals the video once it is ready and loops it when
 * it ends.
 */
public final class PlayerEventListener implements M_2{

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
    public void L(x0.c_2 cueGroup) {

    }

    @Override
    public void C(int reason) {

    }

    /**
     * playbackState 3 means ready and 4 means ended.
     */
    @Override
    public void t(int playbackState) {


        // 3: player ready
        if (playerState.pendingShow && playbackState == 3) {

            // The GL surface was paused in onPause, so it is resumed before the view becomes
            // visible.
            View video = playerView.getVideoSurfaceView();
            if (video instanceof GLSurfaceView) {
                ((GLSurfaceView) video).onResume();
            }

            playerView.setVisibility(View.VISIBLE);
            // The flag is cleared so the reveal runs only once for each pending show.
            playerState.pendingShow = false;
        }


        // 4: playback ended, restart from the beginning
        if (playbackState == 4) {
            ((ExoPlayerHandle) playerState.exoPlayerManager).playFrom(0L, 5);

        }
    }

    @Override
    public void w(boolean isLoading) {

    }

    @Override
    public void a(int repeatMode) {

    }

    @Override
    public void S(boolean shuffleModeEnabled) {

    }

    @Override
    public void z(ExoPlaybackException error) {

    }

    @Override
    public void O(F_2 error) {

    }

    @Override
    public void h(int reason, N_2 oldPosition, N_2 newPosition) {

    }

    @Override
    public void Q(C_2 events, int reason) {

    }

    /**
     * Work is posted to the player view's queue so it runs on the UI thread after the current
     * callback.
     */
    @Override
    public void D() {

        playerView.post(new PostRunnable(this, 2));
    }

    @Override
    public void J(Y_2 tracks) {

    }

    @Override
    public void r(int playWhenReady, boolean playbackOrTransitionReason) {

    }

    @Override
    public void s(float playbackParameters) {

    }

    @Override
    public void q(ExoPlaybackException error) {

    }

    @Override
    public void R(K_2 state) {

    }

    @Override
    public void I(c0_2 mediaMetadata) {

    }

    @Override
    public void B(J_2 playbackParameters) {

    }

    @Override
    public void E(boolean isPlaying) {

    }

    @Override
    public void G(int axis, boolean isFinished) {

    }

    @Override
    public void i(L_2 videoSize) {

    }

    @Override
    public void F(List cues) {

    }

    @Override
    public void M(int width, int height) {

    }

    @Override
    public void e(boolean isPlaying) {

    }

    @Override
    public void x(a0_2 tracks) {

    }

    @Override
    public void H(T_2 mediaItem, int reason) {

    }

    @Override
    public void u(H_2 parameters) {

    }
}
