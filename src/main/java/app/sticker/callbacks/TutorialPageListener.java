package app.sticker.callbacks;

import android.net.Uri;

import androidx.media3.ui.PlayerView;

import app.checks.Checks;
import app.collections.EmptySegments;
import app.datasource.RawResources;
import app.drm.DrmOptions;
import app.media.PayloadHolder;
import app.pager.InsetsListener;
import app.playback.ClipBuilder;
import app.playback.ClipSettings;
import app.playback.DrmSettings;
import app.playback.LiveBuilder;
import app.playback.LiveSettings;
import app.playback.MetadataInfo;
import app.playback.PlaybackItem;
import app.playback.RequestInfo;
import app.playback.SourceInfo;
import app.player.ExoPlayerHandle;
import app.player.PlayerBuilder;
import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.TutorialActivity;

import java.util.Collections;
import java.util.List;

/**
 * Page listener for two hosts: type 0 drives the tutorial video player for a TutorialActivity,
 * other types forward scroll events to a PayloadHolder.
 */
public final class TutorialPageListener implements InsetsListener {
    public final int type;
    public final Object host;

    public TutorialPageListener(Object host, int variant) {
        type = variant;
        this.host = host;
    }

    private void onPageChanged(int position) {
    }

    private void onPageMoved(float position, int positionOffset) {
    }

    private void onPageSettled(int state) {
    }

    private void onPageStarted(int position) {
    }

    @Override
    public final void onPageSelected(int position) {
        switch (type) {
            case 0: {
                TutorialActivity tutorialActivity = (TutorialActivity) this.host;
                // The page view is found by the tag "view" plus the current item, so pages must be
                // tagged that way or findViewWithTag returns null and this throws.
                tutorialActivity.playerView = (PlayerView) tutorialActivity.viewPager.findViewWithTag("view" + tutorialActivity.viewPager.getCurrentItem()).findViewById(R.id.exo_player);
                int rawResId = tutorialActivity.tutorialPageIds[position];
                ExoPlayerHandle player = tutorialActivity.playerController;
                if (player != null) {
                    // The previous page's player is released before a new one is built, so only
                    // one player holds decoder resources at a time.
                    player.release();
                }
                PlayerBuilder builder = new PlayerBuilder(tutorialActivity);
                ExoPlayerHandle exoPlayer = builder.build();
                tutorialActivity.playerController = exoPlayer;
                tutorialActivity.playerView.setPlayer(exoPlayer);
                tutorialActivity.playerController.initialize();
                // Starts from position 0 each time a page is selected.
                tutorialActivity.playerController.seekTo(0L, 5);
                tutorialActivity.playerView.setShutterBackgroundColor(0);
                tutorialActivity.playerView.setUseController(false);
                tutorialActivity.playerController.setVolume(0.0f);
                ClipBuilder factory = new ClipBuilder();
                DrmOptions mediaItemBuilder = new DrmOptions();
                List<Object> subscribers = Collections.emptyList();
                EmptySegments headers = EmptySegments.EMPTY;
                LiveBuilder trackSelector = new LiveBuilder();
                RequestInfo connectionParams = RequestInfo.EMPTY;
                Uri mediaUri = RawResources.buildRawResourceUri(rawResId);
                // A license URI is only allowed together with a DRM scheme.
                Checks.checkState(mediaItemBuilder.licenseUri == null || mediaItemBuilder.scheme != null);
                SourceInfo delegate = null;
                if (mediaUri != null) {
                    DrmSettings drmSetup = mediaItemBuilder.scheme != null ? new DrmSettings(mediaItemBuilder) : null;
                    // The last argument is the unset-time constant, Long.MIN_VALUE + 1.
                    delegate = new SourceInfo(mediaUri, null, drmSetup, subscribers, null, headers, null, -9223372036854775807L);
                }
                ClipSettings contentSource = new ClipSettings(factory);
                PlaybackItem tracker = new PlaybackItem("", contentSource, delegate, new LiveSettings(trackSelector), MetadataInfo.EMPTY, connectionParams);
                tutorialActivity.playerController.setItem(tracker);
                // The flag tells the player listener to reveal the view once the first ready state
                // arrives.
                tutorialActivity.flag = true;
                tutorialActivity.playerController.prepare();
                tutorialActivity.playerController.setPlayWhenReady(true);
                TutorialPlayerListener listener = new TutorialPlayerListener(tutorialActivity);
                // The listener is added after prepare(); it relies on the flag set just above.
                tutorialActivity.playerController.listeners.add(listener);
                // headings and descriptions are indexed by position, so both must have at least as
                // many entries as there are pages.
                tutorialActivity.skipText.setText(tutorialActivity.headings[position]);
                tutorialActivity.nextText.setText(tutorialActivity.descriptions[position]);
                break;
            }
        }
    }

    @Override // InsetsListener
    public final void onPageScrolled(float positionOffset, int position) {
        switch (type) {
            case 0:
                break;
            default: {
                PayloadHolder payloadHolder = (PayloadHolder) this.host;
                payloadHolder.onPageScrolled(positionOffset, position);
                break;
            }
        }
    }

    @Override // InsetsListener
    public final void onScrollStateChanged(int state) {
        switch (type) {
            case 0:
                break;
            default:
                break;
        }
    }
}
