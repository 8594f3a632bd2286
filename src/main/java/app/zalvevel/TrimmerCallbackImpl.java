/*
 * Implements TrimmerCallback only by holding a ZalveVelView; it declares no methods of its own.
 */
package app.zalvevel;

import com.galdafen.droid.zalvevel.ZalveVelView;

public final class TrimmerCallbackImpl implements TrimmerCallback {
    public final ZalveVelView zalveVel;

    public TrimmerCallbackImpl(ZalveVelView zalveVel) {
        this.zalveVel = zalveVel;
    }
}
