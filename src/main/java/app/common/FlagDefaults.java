package app.common;

import com.galdafen.droid.zalvevel.ImageListView;
import com.galdafen.droid.zalvevel.ZalveVelView;

import app.zalvevel.ZalveVelNewDataListener;

/**
 * Posted by an ImageListView (kind 5) after it scrolled or laid out its segments: the trimmer that
 * owns the list reads its fast scroller, progress and range again.
 */
public final class FlagDefaults implements Runnable {
    public final Object target;
    public final int kind;

    public FlagDefaults(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Throws ClassCastException if target is not an ImageListView.
        ImageListView listView = (ImageListView) target;
        // instanceof is false for null or any other listener type, and then run does nothing.
        if (listView.getOnNewDataListener() instanceof ZalveVelNewDataListener) {
            ZalveVelView zalveVel = ((ZalveVelNewDataListener) listView.getOnNewDataListener()).zalveVel;
            zalveVel.updateFastScroller();
            zalveVel.updateProgressBarData();
            zalveVel.updateTrimDataFromBars();
        }
    }
}
