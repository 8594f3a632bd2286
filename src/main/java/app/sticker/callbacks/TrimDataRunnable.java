/*
 * Keeps the video preview in step with the trimmer view. Action 0 reads the trimmer's selection:
 * if it differs from the stored trim data, it turns the start and end frame positions into times
 * through the video source, stores them on the activity, shows them in seconds, resets the
 * progress bar and applies the range. If the selection is unchanged, it seeks the player to the
 * progress handle's frame. Any other code sizes the trimmer from the video's frame rate and runs
 * or queues the trimmer's ready task.
 */
package app.sticker.callbacks;

import android.widget.TextView;

import app.zalvevel.ProgressBarData;
import app.zalvevel.EventParcel;
import app.zalvevel.VideoFrameSource;

import com.galdafen.droid.zalvevel.ZalveVelView;
import com.galdafen.droid.minovan.activity.NewVideoPreviewActivity;
import com.galdafen.droid.minovan.view.PlayerView;

import trimming.ImageTrimmerReadyTask;

import giphy.ui.util.GiphyUtils;

public final class TrimDataRunnable implements Runnable {
    public final NewVideoPreviewActivity activity;
    public final int action;

    public TrimDataRunnable(NewVideoPreviewActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        var activity = this.activity;
        switch (action) {
            case 0 -> {
                var zalveVelView = (ZalveVelView) activity.binding.zalveVelView;
                EventParcel newTrimData = zalveVelView.getTrimData();

                var currentTrimData = activity.trimData;
                // A null stored value counts as a change; a null selection from the view skips the
                // update entirely.
                if (currentTrimData == null || !currentTrimData.equals(newTrimData)) {
                    if (newTrimData != null) {
                        VideoFrameSource source = activity.getVideoSource();

                        var startTimeUs = source.getFrameTimeUs(newTrimData.getStartImagePosition());
                        var endTimeUs = source.getFrameTimeUs(newTrimData.getEndImagePosition());

                        // The values are stored as returned by getFrameTimeUs, in microseconds;
                        // only the label below converts them to seconds.
                        activity.trimStartMs = startTimeUs;
                        activity.trimEndMs = endTimeUs;

                        // Example: 2_500_000 and 7_250_000 microseconds become 2500 and 7250 ms,
                        // and the label then prints "2.50s ~ 7.25s"; integer division drops
                        // sub-millisecond parts first.
                        long startTimeMs = startTimeUs / 1_000;
                        long endTimeMs = endTimeUs / 1_000;

                        ((TextView) activity.findViewById(2131362497)).setText(
                                String.format("%.2fs ~ %.2fs", startTimeMs / 1_000f, endTimeMs / 1_000f)
                        );

                        ((ZalveVelView) activity.binding.zalveVelView).setProgressBarProgress(0.0F);
                        // The progress bar is set to 0 first, so it sits at the start of the new
                        // range when that range is applied.
                        activity.updateTrimRange(startTimeUs, endTimeUs, true);
                    }
                } else {
                    ZalveVelView zalveVelView1 = (ZalveVelView) activity.binding.zalveVelView;
                    ProgressBarData progressBarData = zalveVelView1.getProgressBarData();
                    if (progressBarData != null) {
                        VideoFrameSource source = activity.getVideoSource();
                        // The progress handle holds a frame position, not a time, so it goes
                        // through the same frame-to-time lookup before the seek.
                        var progressTimeUs = source.getFrameTimeUs(progressBarData.imagePosition);
                        ((PlayerView) activity.binding.playerView).seekTo(progressTimeUs);
                    }
                }
            }
            default -> {
                // The visible image count is ten times the frame rate, e.g. 29.97 fps gives 299.7,
                // which Math.round makes 300.
                var frameCount = GiphyUtils.getVideoFrameRate(activity, activity.imageUri) * 10.0F;
                ((ZalveVelView) activity.binding.zalveVelView).setMaxVisibleImageCount(
                        Math.round(frameCount)
                );
                ZalveVelView zalveVelView = (ZalveVelView) activity.binding.zalveVelView;
                zalveVelView.pendingTrimDataCallback = null;
                var readyTask = new ImageTrimmerReadyTask(zalveVelView);
                // Run now if the view is ready, otherwise keep the task until it is.
                if (zalveVelView.initialized) {
                    // Clears any earlier queued task so that the view does not run it again when
                    // it becomes ready.
                    zalveVelView.onReadyCallback = null;
                    readyTask.run();
                } else {
                    zalveVelView.onReadyCallback = readyTask;
                }
            }
        }
    }
}
