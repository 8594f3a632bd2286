package trimming;

import com.galdafen.droid.zalvevel.ZalveVelView;

/**
 * Run once the trimmer is laid out (at once if it already is): after its visible frame count
 * changed, the frame list is laid out anew and the fast scroller, the selected range and the
 * progress position are read back from it, so the owner hears of the new range.
 */
public final class ImageTrimmerReadyTask implements Runnable {
    public final ZalveVelView view;

    public ImageTrimmerReadyTask(ZalveVelView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // The frame list is laid out first, because the scroller, bars and progress below are read
        // from its new layout.
        view.getImageListView().recalculateLayout();
        view.updateFastScroller();
        view.updateTrimDataFromBars();
        view.updateProgressBarData();
    }
}
