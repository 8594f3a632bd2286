/*
 * When the sliding window moves, copies its left and right edges, as positions within the active
 * width, to the progress bar's minimum and maximum. It then has the ZalveVelView recompute the
 * progress bar data and the trim data. Both bounds are set before that recompute runs.
 */
package app.zalvevel;

import com.galdafen.droid.zalvevel.ZalveVelView;
import com.galdafen.droid.zalvevel.ProgressBarView;
import com.galdafen.droid.zalvevel.SlidingWindowView;

public final class SlidingWindowSyncListener implements SlidingWindowListener {
    public final ZalveVelView zalveVel;

    public SlidingWindowSyncListener(ZalveVelView zalveVel) {
        this.zalveVel = zalveVel;
    }

    @Override
    public final void updateProgressBar() {
        SlidingWindowView slidingWindow = zalveVel.getSlidingWindow();
        float leftX = slidingWindow.getLeftPositionInActiveWidth();
        ProgressBarView progressBar = zalveVel.getProgressBar();
        progressBar.setProgressBarMinPosition(leftX);
        float rightX = slidingWindow.getRightPositionInActiveWidth();
        progressBar.setProgressBarMaxPosition(rightX);
        zalveVel.updateProgressBarData();
        zalveVel.updateTrimDataFromBars();
    }
}
