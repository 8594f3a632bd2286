/*
 * Drives a ZalveVelView from its trimmer seek bar. While the user holds the bar, fast-scroller
 * syncing and touch on the image list and sliding window container are off, and the preview is
 * paused. Releasing the bar turns both back on and resumes the preview. Only progress changes made
 * by the user scroll the image list.
 */
package app.zalvevel;

import android.widget.SeekBar;

import com.galdafen.droid.zalvevel.ZalveVelView;

public final class TrimmerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ZalveVelView zalveVel;

    public TrimmerSeekBarListener(ZalveVelView zalveVel) {
        this.zalveVel = zalveVel;
    }

    /**
     * Example: the user dragging to 40 calls setScrollValue(40); a value set from code is ignored
     * here.
     */
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            zalveVel.getImageListView().setScrollValue(progress);
        }

    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
        ZalveVelView zalveVel = this.zalveVel;
        zalveVel.setSyncFastScrollerProgress(false);
        zalveVel.getImageListAndSlidingWindowContainer().setTouchEnabled(false);
        ZalveVelChangeListener onZalveVelChangeListener = zalveVel.getOnZalveVelChangeListener();
        if (onZalveVelChangeListener != null) {
            onZalveVelChangeListener.pausePreview();
        }

    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        ZalveVelView zalveVel = this.zalveVel;
        zalveVel.setSyncFastScrollerProgress(true);
        zalveVel.getImageListAndSlidingWindowContainer().setTouchEnabled(true);
        ZalveVelChangeListener onZalveVelChangeListener = this.zalveVel.getOnZalveVelChangeListener();
        if (onZalveVelChangeListener != null) {
            onZalveVelChangeListener.resumePreview();
        }

    }
}
