package app.zalvevel;

import com.galdafen.droid.zalvevel.ZalveVelView;

/**
 * Keeps a reference to the trimmer view for progress callbacks.
 */
public final class ZalveVelProgressListener implements TrimmerProgressCallback {
    public final ZalveVelView zalveVel;

    public ZalveVelProgressListener(ZalveVelView zalveVel) {
        this.zalveVel = zalveVel;
    }

    /**
     * The progress bar moved: the image under it is looked up again.
     */
    @Override
    public final void updateProgressBarData() {
        zalveVel.updateProgressBarData();
    }
}
