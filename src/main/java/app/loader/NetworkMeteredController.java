/*
 * Checks work items whose required network type is 5 against NetworkState values. The outcome
 * depends on SDK level. Before SDK 26 it falls back to connectivity alone and logs that at debug
 * level on every call.
 */
package app.loader;

import runtime.Intrinsics;

import android.os.Build;

import app.holder.PackHolder;
import app.work.Logger;

import constraints.NetworkState;

import trackers.ConstraintTracker;

public final class NetworkMeteredController extends ConstraintController {

    public static final String TAG;
    public final int limit;

    static {
        // The tag is built once, when the class loads, and shared by all instances.
        String tag = Logger.tagWithPrefix("NetworkMeteredCtrlr");
        Intrinsics.checkNotNullExpressionValue(tag, "tagWithPrefix(\"NetworkMeteredCtrlr\")");
        TAG = tag;
    }

    public NetworkMeteredController(ConstraintTracker tracker) {
        super(tracker);
        Intrinsics.checkNotNullParameter(tracker, "tracker");
        this.limit = 7;
    }

    @Override
    public int getLimit() {
        return this.limit;
    }

    @Override
    public boolean matches(PackHolder pH) {
        return pH.constraints.requiredNetworkType == 5;
    }

    @Override
    public boolean isSatisfied(Object value) {
        var value0 = (NetworkState) value;
        Intrinsics.checkNotNullParameter(value0, "value");
        boolean isMetered = true;
        // Before SDK 26 the result is simply "not connected", so a connected metered network gives
        // false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Logger.get().debug(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.");
            if (value0.isConnected) {
                isMetered = false;
            }
        } else {
            // For example, connected and metered gives false, connected and unmetered gives true,
            // and disconnected gives true.
            isMetered = !value0.isConnected || !value0.isMetered;
        }
        return isMetered;
    }
}
