package com.galdafen.droid.minovan.view;

import app.minovan.ui.AspectRatio;
import app.minovan.ui.LayoutChangeHandler;
import app.minovan.ui.PlaybackState;
import app.minovan.ui.PlayerSizeTask;
import app.minovan.ui.PlayerStateListener;
import app.minovan.ui.RatioMode;
import app.minovan.ui.ViewClickHandler;

import C0.K_2;
import C0.m0_2;

import app.core3.SdkHelper;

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
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.recyclerview.widget.h_2;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.NewVideoPreviewActivity;
import com.edmodo.cropper.CropImageView;

import java.util.List;

import v0.F_2;
import v0.H_2;
import v0.J_2;
import v0.L_2;
import v0.M_2;
import v0.N_2;
import v0.T_2;
import v0.Y_2;
import v0.a0_2;
import v0.c0_2;

import x0.c_2;

import y0.s_2;

import util.AppUtils;

/**
 * Wraps the media3 player view with a crop overlay sized to the video's displayed rectangle and
 * turns player callbacks into PlaybackState for the preview activity.
 */
public class PlayerView extends FrameLayout implements M_2 {

    public static final int DEFAULT_FLAGS = 0;
    public long lastSeekTime = -1;
    public boolean IS_PLAYABLE = true;
    public K_2 player;
    public androidx.media3.ui.PlayerView playerView;
    public boolean sizeApplied = false;
    public int videoWidth;
    public int videoHeight;
    public CropImageView cropView;
    public ImageView frameImage;
    public final SdkHelper dataSourceFactory;
    public long seekBase = -1;
    public long savedPosition = -1;
    public long seekTarget = -1;
    public boolean ended = false;
    /**
     * Integer.MIN_VALUE marks that no position has been captured from the player yet.
     */
    public int playbackPosition = Integer.MIN_VALUE;

    public PlaybackState playbackState = PlaybackState.IDLE;
    public PlayerStateListener stateListener;
    public RatioMode ratioMode;
    public Uri mediaUri;
    public float aspectRatio = -1f;

    public PlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        final Context appContext = this.getContext();
        final Context packageContext = this.getContext();
        final String appName = this.getContext().getApplicationContext().getString(R.string.app_name);
        // value is not used
        int sdkInt = s_2.a;
        String versionName = "?";
        try {
            final String packageName = packageContext.getPackageName();
            versionName = packageContext.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // keep the "?" placeholder
        }
        // Builds a user agent of the form appName/version (Linux;Android release)
        // AndroidXMedia3/1.4.1 for the data source factory.
        final String userAgent = h_2.n(new StringBuilder().append(appName).append("/").append(versionName)
                .append(" (Linux;Android "), Build.VERSION.RELEASE, ") AndroidXMedia3/1.4.1");
        this.dataSourceFactory = new SdkHelper(appContext, userAgent);
        View.inflate(getContext(), R.layout.layout_player_view, this);

    }

    @NonNull
    public RectF getNormalizedCropArea() {
        final CropImageView cropImageView = this.cropView;
        final RectF originalCropArea = cropImageView.getOriginalCropArea();
        originalCropArea.left /= cropImageView.d0.getWidth();
        originalCropArea.top /= cropImageView.d0.getHeight();
        originalCropArea.right /= cropImageView.d0.getWidth();
        originalCropArea.bottom /= cropImageView.d0.getHeight();
        return originalCropArea;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        playerView = findViewById(R.id.exo_player_view);
        frameImage = findViewById(R.id.frame_image);
        cropView = findViewById(R.id.crop_view);

        // Layout changes of the inner player view go to LayoutChangeHandler, since its size is
        // needed to fit the video.
        this.playerView.addOnLayoutChangeListener(new LayoutChangeHandler(this, 0));
    }

    public void pausePlayback() {
        if (this.player == null) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Calls within 300 ms of the last one are ignored; seekTo clears the timestamp so a pause
        // right after a seek still goes through.
        if (this.lastSeekTime != -1 && currentTime - this.lastSeekTime < 300L) {
            // debounce multiple pause requests
            return;
        }
        this.lastSeekTime = currentTime;
        this.player.T(false);
    }

    public void releasePlayer() {
        if (this.player == null) {
            this.player = null;
            return;
        }

        this.player.f0();
        // Sends message type 7 with a null payload to the renderer target z before the listener is
        // removed and the player released.
        final m0_2 message = this.player.q(this.player.z);
        message.e(7);
        message.d(null);
        message.c();
        this.player.N(this);
        this.player.M();
        // Cleared so the other methods treat the view as having no player.
        this.player = null;
    }

    public void seekTo(long j) {
        if (this.player == null) {
            return;
        }

        if (this.player != null) {
            this.playbackPosition = this.player.u();
        }
        this.seekTarget = j;
        this.lastSeekTime = -1;

        // Divides the offset from seekBase by 1000, so j and seekBase must be in the same unit,
        // 1000 times the player's.
        this.player.h(this.playbackPosition, ((j) - this.seekBase) / 1000L, false);
        this.player.L();
    }

    public void setCropRatio(AspectRatio aspectRatio) {
        this.cropView.setFixedAspectRatio(aspectRatio != AspectRatio.FREE_STYLE);
        int width = 1;
        int height = 1;
        // Ordinal 1 gives 2:2 (square), ordinal 2 gives 4:5, and anything else keeps 1:1.
        switch (aspectRatio.ordinal()) {
            case 1:
                width = height = 2;
                break;

            case 2:
                width = 4;
                height = 5;
                break;
        }
        // Posted so the resize runs after the current layout pass.
        post(new PlayerSizeTask(this, width, height));
    }

    public void updateLayoutSize() {
        // Runs only once per view; later video size changes do not resize the player.
        if (sizeApplied) {
            // the size is applied only once
            return;
        }

        final int src_w = this.videoWidth;
        final int src_h = this.videoHeight;
        final int dst_w = playerView.getWidth();
        final int dst_h = playerView.getHeight();

        // Waits until both the video size and the laid-out view size are known, avoiding a
        // division by zero.
        if (src_w <= 0 || src_h <= 0 || dst_w <= 0 || dst_h <= 0) {
            return;
        }

        final float source_ratio = src_w * 1f / src_h;
        final float target_ratio = dst_w * 1f / dst_h;

        int l_w, l_h;

        // Letterbox fit: a 1920x1080 video in a 1000x1000 view gives 1000x563.
        if (source_ratio > target_ratio) {
            l_w = dst_w;
            l_h = Math.round(l_w / source_ratio);
        } else {
            l_h = dst_h;
            l_w = Math.round(l_h * source_ratio);
        }

        playerView.getLayoutParams().width = l_w;
        playerView.getLayoutParams().height = l_h;

        // An ALPHA_8 bitmap of the fitted size gives the crop overlay the same coordinate space as
        // the shown video.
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
            // Assumes the surface view is a TextureView; another surface type would throw
            // ClassCastException.
            return ((TextureView) videoSurfaceView).getBitmap();
        }
        return null;
    }

    public void setSpecificPlayerFrame(Bitmap bitmap) {
        frameImage.setVisibility(VISIBLE);
        frameImage.setImageBitmap(bitmap);
    }

    @Override
    public void B(@NonNull J_2 events) {

    }

    @Override
    public void C(int i) {

    }

    @Override
    public void D() {

    }

    @Override
    public void E(boolean playWhenReady) {

    }

    @Override
    public void F(@NonNull List list) {

    }

    @Override
    public void G(int i, boolean playWhenReady) {

    }

    @Override
    public void H(@NonNull T_2 timeline, int reason) {

    }

    @Override
    public void I(@NonNull c0_2 videoSize) {
        this.videoWidth = videoSize.a;
        this.videoHeight = videoSize.b;
        updateLayoutSize();
    }

    @Override
    public void J(@NonNull Y_2 trackSelectionParameters) {

    }

    @Override
    public void L(@NonNull c_2 cueGroup) {

    }

    @Override
    public void M(int width, int height) {

    }

    @Override
    public void O(@NonNull F_2 deviceInfo) {

    }

    @Override
    public void Q(@NonNull v0.C_2 mediaItem, int reason) {

    }

    @Override
    public void R(@NonNull v0.K_2 mediaMetadata) {

    }

    @Override
    public void S(boolean playWhenReady) {

    }

    @Override
    public void a(int i) {

    }

    @Override
    public void e(boolean b) {

    }

    @Override
    public void h(int i, @NonNull N_2 oldPosition, @NonNull N_2 newPosition) {

    }

    @Override
    public void i(@NonNull L_2 playerError) {

    }

    @Override
    public void q(@NonNull ExoPlaybackException error) {

    }

    @Override
    public void r(int playbackState, boolean playWhenReady) {
        // Player state 3 splits into PLAYING or PAUSED by the play-when-ready flag; other states
        // go through the same mapping as t().
        if (player.D() && player.E() == 3) {
            this.playbackState = PlaybackState.PLAYING;
        } else if (!player.D() && player.E() == 3) {
            this.playbackState = PlaybackState.PAUSED;
        } else {
            final int exoPlayerState = player.E();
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
            // ended is only updated when the player is not in state 3.
            this.ended = this.playbackState == PlaybackState.ENDED;
        }

        if (this.stateListener != null) {
            ((NewVideoPreviewActivity) this.stateListener).onPlayerStateChanged(this.playbackState);
        }
    }

    @Override
    public void s(float playbackParameters) {

    }

    @Override
    public void t(int i) {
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
    public void u(@NonNull H_2 mediaMetadata) {

    }

    @Override
    public void w(boolean isPlaying) {

    }

    @Override
    public void x(@NonNull a0_2 tracks) {
    }

    @Override
    public void z(@NonNull ExoPlaybackException error) {
        if (this.stateListener != null) {
            final NewVideoPreviewActivity v = (NewVideoPreviewActivity) this.stateListener;

            // Error code 4001 shows the dialog only while the activity has no player controller.
            if (v.playerController == null && error.g == 4001) {
                final Dialog dialog = AppUtils.createDialog(v);
                AppUtils.showDialog(dialog, v.getString(R.string.generic_error),
                        "Unable to process the video.", new ViewClickHandler(v, 3, dialog),
                        null, v.getString(R.string.ok), null, v.getResources().getColor(R.color.colorDrawingPrimaryDark), 0);
            }
        }
    }
}
