package player;

import android.content.res.TypedArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.RawResourceDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import app.boarding.PlayerEventListener;

import com.galdafen.droid.minovan.R;

import config.AdConfig;

/**
 * The video player of one onboarding page. attach builds a player for the page's video and shows
 * the player view once the first frame is ready; the page releases it when paused.
 */
public final class PlayerState {
    public PlayerView playerView;
    public ExoPlayer exoPlayer;
    /** Set while the player view waits for its first ready state to be shown. */
    public boolean pendingShow;

    /**
     * mediaItem is the page's style, whose onboardingVideo attribute names the raw video. Nothing
     * is attached without a player view.
     */
    public void attach(PlayerView view, int mediaItem, ConstraintLayout contentLayout, ImageView imageView, AdConfig imageHolder, View overlayView, ConstraintLayout footerLayout) {
        if (view == null) {
            return;
        }
        // The one-entry attribute array puts onboardingVideo at index 0; an unset attribute yields
        // 0.
        TypedArray attributes = view.getContext().obtainStyledAttributes(mediaItem, new int[]{R.attr.onboardingVideo});
        int video = attributes.getResourceId(0, 0);
        // Recycled right after reading; only the resource id is kept.
        attributes.recycle();
        this.playerView = view;
        // Each call builds a new player; releasing it is left to the page.
        this.exoPlayer = new ExoPlayer.Builder(view.getContext()).build();
        view.setPlayer(this.exoPlayer);
        // Set before the listener is added, so the first ready state finds it true.
        this.pendingShow = true;
        this.exoPlayer.addListener(new PlayerEventListener(this, view, imageView, imageHolder, contentLayout, overlayView, footerLayout));
        this.exoPlayer.setMediaItem(MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(video)));
        this.exoPlayer.prepare();
    }
}
