/*
 * Video preview view that wraps a Media3 player view with a crop overlay and a still-frame image.
 * preparePlayer builds the player on first use and plays a clipped range of mediaUri; seekTo,
 * pausePlayback, resumePlayback and seekToStartPosition steer it, with seekBase holding the clip
 * start in microseconds. As the player reports video sizes, updateLayoutSize fits the player view
 * to the video's ratio once and sizes the crop view to match, and getNormalizedCropArea turns the
 * crop rectangle into fractions of that size. Player callbacks update playbackState and pass it to
 * stateListener, and releasePlayer detaches and frees the player.
 */
package com.galdafen.droid.minovan.view;

import app.minovan.ui.PlayerFrameListener;

import app.minovan.ui.AspectRatio;
import app.minovan.ui.LayoutChangeHandler;
import app.minovan.ui.PlaybackState;
import app.minovan.ui.PlayerSizeTask;
import app.minovan.ui.PlayerStateListener;
import app.minovan.ui.ViewClickHandler;


import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Size;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSourceFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ClippingMediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.video.VideoFrameMetadataListener;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.NewVideoPreviewActivity;
import com.edmodo.cropper.CropImageView;

import app.util3.AppUtils;

public class PlayerView extends FrameLayout implements Player.Listener {

    public static final int DEFAULT_FLAGS = 0;
    /**
     * Time in milliseconds of the last pause accepted by pausePlayback; seekTo resets it to -1 so
     * the next pause is not debounced.
     */
    public long lastSeekTime = -1;
    public boolean IS_PLAYABLE = true;
    public ExoPlayer player;
    public androidx.media3.ui.PlayerView playerView;
    public boolean sizeApplied = false;
    public int videoWidth;
    public int videoHeight;
    public CropImageView cropView;
    public ImageView frameImage;
    public final DataSource.Factory dataSourceFactory;
    /**
     * Clip start in microseconds set by preparePlayer; seekTo subtracts it to get a position
     * inside the clip.
     */
    public long seekBase = -1;
    public long savedPosition = -1;
    public long seekTarget = -1;
    public boolean ended = false;
    /**
     * Set by seekTo to the player's current media item index, which is passed back as the item to
     * seek in.
     */
    public int playbackPosition = Integer.MIN_VALUE;

    public PlaybackState playbackState = PlaybackState.IDLE;
    public PlayerStateListener stateListener;
    public NewVideoPreviewActivity ratioMode;
    public Uri mediaUri;
    public float aspectRatio = -1f;

    public PlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        final Context appContext = this.getContext();
        final Context packageContext = this.getContext();
        final String appName = this.getContext().getApplicationContext().getString(R.string.app_name);
        // value is not used
        int sdkInt = Util.SDK_INT;
        String versionName = "?";
        try {
            final String packageName = packageContext.getPackageName();
            versionName = packageContext.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // keep the "?" placeholder
        }
        // The user agent reads appName/versionName followed by the Android release, and is handed
        // to the data source factory that preparePlayer uses to read mediaUri.
        final String userAgent = new StringBuilder().append(appName).append("/").append(versionName)
                .append(" (Linux;Android ").append(Build.VERSION.RELEASE).append(") AndroidXMedia3/1.4.1").toString();
        this.dataSourceFactory = new DefaultDataSourceFactory(appContext, userAgent);
        View.inflate(getContext(), R.layout.layout_player_view, this);

    }

    /**
     * Divides the crop rectangle by the size given to setOriginalImageSize in updateLayoutSize, so
     * edges come out as fractions; with a 360 pixel wide image, a left edge at 90 becomes 0.25.
     */
    @NonNull
    public RectF getNormalizedCropArea() {
        final CropImageView cropImageView = this.cropView;
        final RectF originalCropArea = cropImageView.getOriginalCropArea();
        originalCropArea.left /= cropImageView.getOriginalImageSize().getWidth();
        originalCropArea.top /= cropImageView.getOriginalImageSize().getHeight();
        originalCropArea.right /= cropImageView.getOriginalImageSize().getWidth();
        originalCropArea.bottom /= cropImageView.getOriginalImageSize().getHeight();
        return originalCropArea;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        playerView = findViewById(R.id.exo_player_view);
        frameImage = findViewById(R.id.frame_image);
        cropView = findViewById(R.id.crop_view);

        // The children exist here because the constructor inflated the layout into this view; the
        // handler watches the inner player view's layout changes.
        this.playerView.addOnLayoutChangeListener(new LayoutChangeHandler(this, 0));
    }

    public void pausePlayback() {
        if (this.player == null) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // A second pause within 300 ms of an accepted one is dropped; -1 means none has been
        // accepted since the last seek.
        if (this.lastSeekTime != -1 && currentTime - this.lastSeekTime < 300L) {
            // debounce multiple pause requests
            return;
        }
        this.lastSeekTime = currentTime;
        this.player.setPlayWhenReady(false);
    }

    public void releasePlayer() {
        if (this.player == null) {
            this.player = null;
            return;
        }

        // Clears the video frame metadata listener before the listener is removed and the player
        // released.
        this.player.clearVideoFrameMetadataListener(this.frameListener);
        this.player.removeListener(this);
        this.player.release();
        this.player = null;
    }

    public void seekTo(long j) {
        if (this.player == null) {
            return;
        }

        if (this.player != null) {
            this.playbackPosition = this.player.getCurrentMediaItemIndex();
        }
        this.seekTarget = j;
        this.lastSeekTime = -1;

        // j is an absolute time in microseconds; subtracting seekBase and dividing by 1000 gives
        // milliseconds into the clip, so with seekBase 2,000,000 and j 5,000,000 the player goes
        // to 3000 ms. prepare is called again after the seek.
        this.player.seekTo(this.playbackPosition, ((j) - this.seekBase) / 1000L);
        this.player.prepare();
    }

    public void setCropRatio(AspectRatio aspectRatio) {
        // Only FREE_STYLE leaves the crop box unfixed.
        this.cropView.setFixedAspectRatio(aspectRatio != AspectRatio.FREE_STYLE);
        int width = 1;
        int height = 1;
        // Ordinal 1 gives 2:2, ordinal 2 gives 4:5 and every other ordinal keeps 1:1; the pair is
        // applied later through a task posted to this view's message queue.
        switch (aspectRatio.ordinal()) {
            case 1:
                width = height = 2;
                break;

            case 2:
                width = 4;
                height = 5;
                break;
        }
        post(new PlayerSizeTask(this, width, height));
    }

    public void updateLayoutSize() {
        if (sizeApplied) {
            // the size is applied only once
            return;
        }

        final int src_w = this.videoWidth;
        final int src_h = this.videoHeight;
        final int dst_w = playerView.getWidth();
        final int dst_h = playerView.getHeight();

        // Nothing happens until both the video size and the player view's laid-out size are known;
        // a later call retries because sizeApplied is still false.
        if (src_w <= 0 || src_h <= 0 || dst_w <= 0 || dst_h <= 0) {
            return;
        }

        final float source_ratio = src_w * 1f / src_h;
        final float target_ratio = dst_w * 1f / dst_h;

        int l_w, l_h;

        // Fits the video inside the view: a wider video fills the width, otherwise the height.
        // 1280x720 in a 640x640 view gives 640x360, and 720x1280 gives 360x640.
        if (source_ratio > target_ratio) {
            l_w = dst_w;
            l_h = Math.round(l_w / source_ratio);
        } else {
            l_h = dst_h;
            l_w = Math.round(l_h * source_ratio);
        }

        playerView.getLayoutParams().width = l_w;
        playerView.getLayoutParams().height = l_h;

        // A blank ALPHA_8 bitmap of the fitted size gives the crop view an image with the same
        // pixel size as the shown video, so crop coordinates are in those pixels.
        final Bitmap frameBitmap = Bitmap.createBitmap(l_w, l_h, Bitmap.Config.ALPHA_8);
        this.cropView.setGuidelines(2);
        this.cropView.setImageBitmap(frameBitmap);
        this.cropView.setVisibility(View.VISIBLE);
        this.cropView.setOriginalImageSize(new Size(l_w, l_h));
        sizeApplied = true;
    }

    public PlaybackState getCurrentState() {
        return this.playbackState;
    }

    @Nullable
    public Bitmap getSpecificPlayerFrame() {
        final View videoSurfaceView = this.playerView.getVideoSurfaceView();
        if (videoSurfaceView != null) {
            // The surface view is cast to TextureView, so the layout's player view must use a
            // texture surface for this to return a frame.
            return ((TextureView) videoSurfaceView).getBitmap();
        }
        return null;
    }

    public void setSpecificPlayerFrame(Bitmap bitmap) {
        frameImage.setVisibility(VISIBLE);
        frameImage.setImageBitmap(bitmap);
    }

    @Override
    public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
        this.videoWidth = videoSize.width;
        this.videoHeight = videoSize.height;
        // Each new size tries the layout fit again, which does nothing once sizeApplied is set.
        updateLayoutSize();
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        // Ready with playWhenReady set counts as PLAYING and ready without it as PAUSED; any other
        // player state is mapped as in onPlaybackStateChanged, and only that branch updates ended.
        if (player.getPlayWhenReady() && player.getPlaybackState() == 3) {
            this.playbackState = PlaybackState.PLAYING;
        } else if (!player.getPlayWhenReady() && player.getPlaybackState() == 3) {
            this.playbackState = PlaybackState.PAUSED;
        } else {
            final int exoPlayerState = player.getPlaybackState();
            this.playbackState = PlaybackState.IDLE;
            switch (exoPlayerState) {
                case 3:
                    this.playbackState = PlaybackState.PLAYABLE;
                    break;
                case 2:
                    this.playbackState = PlaybackState.BUFFERING;
                    break;
                case 4:
                    this.playbackState = PlaybackState.ENDED;
                    break;
                case 1:
                    this.playbackState = PlaybackState.IDLE;
                    break;
            }
            this.ended = this.playbackState == PlaybackState.ENDED;
        }

        // stateListener is cast to NewVideoPreviewActivity, so only that activity can be set as
        // the listener.
        if (this.stateListener != null) {
            ((NewVideoPreviewActivity) this.stateListener).onPlayerStateChanged(this.playbackState);
        }
    }

    @Override
    public void onPlaybackStateChanged(int i) {
        // Starts from IDLE so an unknown state code keeps IDLE; state 3 becomes PLAYABLE here
        // whether or not playback is requested.
        this.playbackState = PlaybackState.IDLE;
        switch (i) {
            case 3:
                this.playbackState = PlaybackState.PLAYABLE;
                break;
            case 2:
                this.playbackState = PlaybackState.BUFFERING;
                break;
            case 4:
                this.playbackState = PlaybackState.ENDED;
                break;
            case 1:
                this.playbackState = PlaybackState.IDLE;
                break;
        }
        this.ended = this.playbackState == PlaybackState.ENDED;

        if (this.stateListener != null) {
            ((NewVideoPreviewActivity) this.stateListener).onPlayerStateChanged(this.playbackState);
        }
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        if (this.stateListener != null) {
            final NewVideoPreviewActivity v = (NewVideoPreviewActivity) this.stateListener;

            // Only this error code, and only while the activity has no playerController, raises a
            // dialog; other errors are not acted on here.
            if (v.playerController == null && error.errorCode == 4001) {
                final Dialog dialog = AppUtils.createDialog(v);
                AppUtils.showDialog(dialog, v.getString(R.string.generic_error),
                        "Unable to process the video.", new ViewClickHandler(v, 3, dialog),
                        null, v.getString(R.string.ok), null, v.getResources().getColor(R.color.colorDrawingPrimaryDark), 0);
            }
        }
    }

    /**
     * The frame listener given to the player (a PlayerFrameListener for the trimmer's progress),
     * cleared when the player is released.
     */
    public VideoFrameMetadataListener frameListener;
    /** The time of the frame last rendered, in microseconds. */
    public long lastFrameTime;

    /**
     * Builds the player for mediaUri on first use and gives it the clip from startUs to endUs
     * (microseconds); positions given to seekTo are then offsets from startUs.
     */
    public void preparePlayer(long startUs, long endUs) {
        if (this.mediaUri == null) {
            return;
        }
        // The player, its listener and the frame listener are set up once; later calls reuse the
        // player and only swap the clip.
        if (this.player == null) {
            this.player = new ExoPlayer.Builder(getContext()).build();
            this.player.addListener(this);
            // Each rendered frame's time goes on to the trimmer's progress.
            this.frameListener = new PlayerFrameListener(this);
            this.player.setVideoFrameMetadataListener(this.frameListener);
            this.playerView.setPlayer(this.player);
        }
        // seekBase must match the clip start so seekTo offsets line up with the clipped source.
        this.seekBase = startUs;
        this.player.setMediaSource(new ClippingMediaSource(new ProgressiveMediaSource.Factory(this.dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(this.mediaUri)), startUs, endUs));
        // Playback starts as soon as the clip is ready because playWhenReady is set right after
        // prepare.
        this.player.prepare();
        this.player.setPlayWhenReady(true);
    }

    public void resumePlayback() {
        if (this.player == null) {
            return;
        }
        this.player.setPlayWhenReady(true);
    }

    /** Plays the clip again from its start, e.g. after it ended. */
    public void seekToStartPosition() {
        if (this.player == null) {
            return;
        }
        // Seeking to seekBase gives an offset of 0 ms, the first frame of the clip.
        seekTo(this.seekBase);
        this.player.setPlayWhenReady(true);
    }
}
