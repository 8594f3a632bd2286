package app.sticker.callbacks;

import android.opengl.GLSurfaceView;
import android.view.View;

import androidx.media3.exoplayer.ExoPlaybackException;

import com.galdafen.droid.minovan.activity.TutorialActivity;

import java.util.List;

import app.playback.AudioSettings;
import app.playback.FrameSize;
import app.playback.MetadataInfo;
import app.playback.PlaybackItem;
import app.playback.PlaybackParams;
import app.playback.PlayerCommands;
import app.playback.PlayerEvents;
import app.playback.PlayerListener;
import app.playback.PlayerPosition;
import app.playback.PlayerTimeline;
import app.playback.TrackInfo;
import app.playback.TrackParams;
import app.subtitles.CueList;

/**
 * Player listener for the tutorial video; only state changes are handled, every other event is
 * ignored.
 */
public final class TutorialPlayerListener implements PlayerListener {
    public final TutorialActivity activity;

    public TutorialPlayerListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override // PlayerListener
    public final void onEvents(PlayerEvents events) {
    }

    @Override // PlayerListener
    public final void onModeChanged(int mode) {
    }

    @Override // PlayerListener
    public final void onFirstFrame() {
    }

    @Override // PlayerListener
    public final void onLoadingChanged(boolean loading) {
    }

    @Override // PlayerListener
    public final void onCueList(List list) {
    }

    @Override // PlayerListener
    public final void onStateChanged(int playbackState, boolean ready) {
        // State 3 is ready. The flag, set when a page loads, makes the reveal run once per page
        // instead of on every return to ready.
        if (this.activity.flag && playbackState == 3) {
            View videoSurface = this.activity.playerView.A;
            if (videoSurface instanceof GLSurfaceView) {
                ((GLSurfaceView) videoSurface).onResume();
            }
            this.activity.playerView.setVisibility(0);
            this.activity.flag = false;
            if (this.activity.playerView != null) {
                this.activity.playerController.setPlayWhenReady(true);
            }
        }
        // State 4 is ended; seeking back to 0 loops the clip, and play-when-ready stays on so it
        // plays again.
        if (playbackState == 4) {
            this.activity.playerController.seekTo(0L, 5);
        }
    }

    @Override // PlayerListener
    public final void onTimelineChanged(PlayerTimeline timeline, int reason) {
    }

    @Override // PlayerListener
    public final void onTracksChanged(TrackInfo tracks) {
    }

    @Override // PlayerListener
    public final void onTrackParamsChanged(TrackParams params) {
    }

    @Override // PlayerListener
    public final void onCues(CueList cues) {
    }

    @Override // PlayerListener
    public final void onSurfaceSizeChanged(int width, int height) {
    }

    @Override // PlayerListener
    public final void onMetadataChanged(MetadataInfo metadata) {
    }

    @Override // PlayerListener
    public final void onItemChanged(PlaybackItem item, int reason) {
    }

    @Override // PlayerListener
    public final void onParamsChanged(PlaybackParams playbackParams) {
    }

    @Override // PlayerListener
    public final void onShuffleChanged(boolean enabled) {
    }

    @Override // PlayerListener
    public final void onSuppressionChanged(int reason) {
    }

    @Override // PlayerListener
    public final void onPlayingChanged(boolean playing) {
    }

    @Override // PlayerListener
    public final void onPositionJump(int reason, PlayerPosition oldPosition, PlayerPosition newPosition) {
    }

    @Override // PlayerListener
    public final void onCommandsChanged(PlayerCommands commands) {
    }

    @Override // PlayerListener
    public final void onErrorChanged(ExoPlaybackException exoPlaybackException) {
    }

    @Override // PlayerListener
    public final void onReadyFlagChanged(int reason, boolean ready) {
    }

    @Override // PlayerListener
    public final void onVolumeChanged(float volume) {
    }

    @Override // PlayerListener
    public final void onStatusChanged(int status) {
    }

    @Override // PlayerListener
    public final void onAudioChanged(AudioSettings audio) {
    }

    @Override // PlayerListener
    public final void onSilenceSkipChanged(boolean enabled) {
    }

    @Override // PlayerListener
    public final void onFrameSizeChanged(FrameSize size) {
    }

    @Override // PlayerListener
    public final void onError(ExoPlaybackException exoPlaybackException) {
    }
}
