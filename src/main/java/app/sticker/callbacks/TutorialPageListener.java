/*
 * Listens to ViewPager page changes; only type 0 acts, restarting the tutorial video for each
 * newly selected page of a TutorialActivity. It looks up the selected page's PlayerView and
 * replaces the activity's ExoPlayer with a fresh muted one playing that page's raw video resource.
 * It then registers a TutorialPlayerListener that reveals the view once playback is ready. Scroll
 * callbacks do no work for any type.
 */
package app.sticker.callbacks;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.RawResourceDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.viewpager.widget.ViewPager;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.TutorialActivity;

/**
 * Page listener for two hosts: type 0 drives the tutorial video player for a TutorialActivity,
 * other types forward scroll events to a PayloadHolder (a library page listener that R8 merged
 * here; it is in TutorialPageListener.library.java).
 */
public final class TutorialPageListener implements ViewPager.OnPageChangeListener {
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
                // The page view is found by the tag "view" plus the current item number, and the
                // player view by its exo_player id inside that page.
                tutorialActivity.playerView = (PlayerView) tutorialActivity.viewPager.findViewWithTag("view" + tutorialActivity.viewPager.getCurrentItem()).findViewById(R.id.exo_player);
                int rawResId = tutorialActivity.tutorialPageIds[position];
                ExoPlayer player = tutorialActivity.playerController;
                // The previous page's player is released before a new one is built, so the
                // activity holds one ExoPlayer at a time.
                if (player != null) {
                    player.release();
                }
                ExoPlayer exoPlayer = new ExoPlayer.Builder(tutorialActivity).build();
                tutorialActivity.playerController = exoPlayer;
                tutorialActivity.playerView.setPlayer(exoPlayer);
                tutorialActivity.playerController.seekTo(0L);
                // Colour 0 is fully transparent, so no shutter covers the page; with the
                // controller off and volume 0 the clip plays silently with no controls.
                tutorialActivity.playerView.setShutterBackgroundColor(0);
                tutorialActivity.playerView.setUseController(false);
                tutorialActivity.playerController.setVolume(0.0f);
                tutorialActivity.playerController.setMediaItem(MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(rawResId)));
                // Setting flag before prepare lets TutorialPlayerListener reveal the view on this
                // item's first ready state.
                tutorialActivity.flag = true;
                tutorialActivity.playerController.prepare();
                tutorialActivity.playerController.setPlayWhenReady(true);
                TutorialPlayerListener listener = new TutorialPlayerListener(tutorialActivity);
                tutorialActivity.playerController.addListener(listener);
                // Heading and description are indexed by the same position as the video resource.
                tutorialActivity.skipText.setText(tutorialActivity.headings[position]);
                tutorialActivity.nextText.setText(tutorialActivity.descriptions[position]);
                break;
            }
        }
    }

    @Override // ViewPager.OnPageChangeListener
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // No branch does any work, so scroll events are ignored for every type.
        switch (type) {
            case 0:
                break;
        }
    }

    @Override // ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
        switch (type) {
            case 0:
                break;
            default:
                break;
        }
    }
}
