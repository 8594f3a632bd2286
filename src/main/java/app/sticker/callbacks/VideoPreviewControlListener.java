/*
 * Debounced click handler for the video preview controls, chosen by action code: 0 closes the
 * screen, 1 exports the trimmed and cropped range, 2 toggles play and pause, 3 and 4 set
 * free-style and square crops, and any other code sets a 4:5 crop. The three crop branches also
 * select the tapped tab. Export reads the trim fields from the activity and the crop area from the
 * player, releases the player, then gives a VideoFrameLoader to a LoadingDialogObserver whose
 * listener is a BrushEditorView.
 */
package app.sticker.callbacks;

import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import app.clicks.DebouncedClickListener;

import app.loader2.LoadingDialogObserver;
import app.loader2.VideoFrameLoader;

import app.minovan.ui.AspectRatio;
import app.minovan.ui.PlaybackState;

import app.dispatch3.BrushEditorView;

import app.util3.AppUtils;

import com.galdafen.droid.minovan.activity.NewVideoPreviewActivity;
import com.galdafen.droid.minovan.view.PlayerView;

public final class VideoPreviewControlListener extends DebouncedClickListener {
    public final NewVideoPreviewActivity activity;
    public final int action;

    public VideoPreviewControlListener(NewVideoPreviewActivity activity, int action) {
        super();

        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        var activity = this.activity;
        switch (action) {
            case 0 -> activity.finish();
            case 1 -> {
                // A one-second guard on top of the debounce, shared through
                // AppUtils.lastClickTime: with the last tap at 5000 ms, a tap at 5999 is ignored
                // and one at 6000 runs.
                if (SystemClock.elapsedRealtime() - AppUtils.lastClickTime >= 1000) {
                    AppUtils.lastClickTime = SystemClock.elapsedRealtime();
                    activity.previewFrame = ((PlayerView) activity.binding.playerView).getSpecificPlayerFrame();

                    new RectF(0.0F, 0.0F, 1.0F, 1.0F);

                    // The range is checked before the player is paused and released, so an
                    // inverted range throws while playback is still intact.
                    if (activity.trimStartMs > activity.trimEndMs)
                        throw new IllegalArgumentException("start time can not be greater than end time");

                    ((PlayerView) activity.binding.playerView).pausePlayback();
                    ((PlayerView) activity.binding.playerView).releasePlayer();

                    var rectF = new RectF();
                    // If reading the crop area throws, the whole frame, (0,0) to (1,1) in
                    // normalized coordinates, is used instead.
                    try {
                        rectF = ((PlayerView) activity.binding.playerView).getNormalizedCropArea();
                    } catch (Exception e) {
                        rectF = new RectF(0.0F, 0.0F, 1.0F, 1.0F);
                    }

                    new RectF(0.0F, 0.0F, 1.0F, 1.0F);

                    Uri uri = activity.imageUri;
                    long startUs = activity.trimStartMs;
                    long endUs = activity.trimEndMs;

                    if (startUs > endUs)
                        throw new IllegalArgumentException(("start time can not be greater than end time").toString());

                    var frameLoader = new VideoFrameLoader(activity, uri, startUs, endUs, rectF);
                    // The loader is kept on the activity as its player controller.
                    activity.playerController = frameLoader;
                    var loadingObserver = new LoadingDialogObserver(activity, activity, frameLoader, null);
                    loadingObserver.listener = new BrushEditorView(activity, 5);
                    // Loading starts only after the listener has been attached.
                    loadingObserver.start();
                }
            }
            case 2 -> {
                if (((PlayerView) activity.binding.playerView).getCurrentState() != PlaybackState.BUFFERING && ((PlayerView) activity.binding.playerView).getCurrentState() != PlaybackState.IDLE) {
                    // XOR with true flips the flag; the toggle runs only when the player is
                    // neither buffering nor idle, so taps in those states do nothing.
                    activity.isPlaying = activity.isPlaying ^ true;
                    if (activity.isPlaying) {
                        // When playback has ended, play restarts from the start position instead
                        // of resuming, and isTrimming is cleared so ProgressUpdateRunnable moves
                        // the progress bar again.
                        if (((PlayerView) activity.binding.playerView).getCurrentState() == PlaybackState.ENDED) {
                            ((PlayerView) activity.binding.playerView).seekToStartPosition();
                            activity.isTrimming = false;
                            activity.isPlaying = true;
                            activity.binding.playPauseButton.setImageResource(2131231364);
                        } else {
                            ((PlayerView) activity.binding.playerView).resumePlayback();
                            activity.binding.playPauseButton.setImageResource(2131231364);
                        }
                    } else {
                        ((PlayerView) activity.binding.playerView).pausePlayback();
                        activity.binding.playPauseButton.setImageResource(2131231365);
                    }

                }
            }
            case 3 -> {
                ((PlayerView) activity.binding.playerView).setCropRatio(AspectRatio.FREE_STYLE);
                // The tapped view's id tells selectTab which tab to highlight.
                NewVideoPreviewActivity.selectTab(activity, v.getId());
            }
            case 4 -> {
                ((PlayerView) activity.binding.playerView).setCropRatio(AspectRatio.SQUARE);
                NewVideoPreviewActivity.selectTab(activity, v.getId());
            }
            default -> {
                ((PlayerView) activity.binding.playerView).setCropRatio(AspectRatio.FOUR_FIVE);
                NewVideoPreviewActivity.selectTab(activity, v.getId());
            }
        }
    }
}
