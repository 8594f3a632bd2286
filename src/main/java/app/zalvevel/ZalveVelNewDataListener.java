/*
 * Implements ImageListListener by holding a ZalveVelView, which ImageListScrollListener reaches
 * through the zalveVel field.
 */
package app.zalvevel;

import com.galdafen.droid.zalvevel.ZalveVelView;

public final class ZalveVelNewDataListener implements ImageListListener {
    public final ZalveVelView zalveVel;

    public ZalveVelNewDataListener(ZalveVelView zalveVel) {
        this.zalveVel = zalveVel;
    }
}
