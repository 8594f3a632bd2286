package app.sticker.callbacks;

import com.galdafen.droid.zalvevel.ZalveVelView;
import com.galdafen.droid.minovan.activity.NewVideoPreviewActivity;

/**
 * Action 0 updates the trimmer progress bar from a playback time. The library action that R8 merged
 * into this class (re-enqueuing it as a deferred task) is in ProgressUpdateRunnable.library.java.
 */
public final class ProgressUpdateRunnable implements Runnable {
    public final long duration;
    public final long startTime;
    public final Object target;
    public final int action;

    public ProgressUpdateRunnable(Object target, long startTime, long duration, int action) {
        this.action = action;
        this.target = target;
        this.startTime = startTime;
        this.duration = duration;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0 -> {
                var activity = (NewVideoPreviewActivity) target;
                // A trimming flag suppresses exactly one progress update and is then cleared.
                if (!activity.isTrimming) {
                    long absoluteStart = activity.trimStartMs;

                    // Progress is clamped to 0..1; e.g. 1500 into a 3000 duration gives 0.5. A
                    // zero duration produces infinity or NaN before clamping.
                    double progress = Math.min(1.0F,
                            Math.max(0.0F, (float) (startTime - absoluteStart) / duration)
                    );
                    ((ZalveVelView) activity.binding.zalveVelView).setProgressBarProgress((float) progress);
                } else {
                    activity.isTrimming = false;
                }
            }
        }
    }
}
