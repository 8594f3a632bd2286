/*
 * Checks work items whose required network type is 4 against NetworkState values. From SDK 24 it
 * reads the roaming flag. Before that it falls back to connectivity alone and logs a debug message
 * on every call.
 */
package app.loader;

import runtime.Intrinsics;

import android.os.Build;

import app.holder.PackHolder;
import app.work.Logger;

import constraints.NetworkState;

import trackers.ConstraintTracker;

public final class NetworkNotRoamingController extends ConstraintController {

    public static final String TAG;
    public final int limit;

    static {
        // The tag is built once, when the class loads, and shared by all instances.
        String tag = Logger.tagWithPrefix("NetworkNotRoamingCtrlr");
        Intrinsics.checkNotNullExpressionValue(tag, "tagWithPrefix(\"NetworkNotRoamingCtrlr\")");
        TAG = tag;
    }

    public NetworkNotRoamingController(ConstraintTracker tracker) {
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
        return pH.constraints.requiredNetworkType == 4;
    }

    @Override
    public boolean isSatisfied(Object value) {
        var value0 = (NetworkState) value;
        Intrinsics.checkNotNullParameter(value0, "value");
        boolean isNotRoaming = true;
        // Before SDK 24 roaming is not read: the result is true only when disconnected.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Logger.get().debug(TAG, "Not-roaming network constraint is not supported before API 24, only checking for connected state.");
            if (value0.isConnected) {
                isNotRoaming = false;
            }
        } else {
            // Connected and roaming gives true, connected and not roaming gives false, and
            // disconnected gives true.
            isNotRoaming =  !value0.isConnected || !value0.isNotRoaming;
        }
        return isNotRoaming;
    }
}
