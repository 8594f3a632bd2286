/*
 * One class covers five constraint checks, chosen by the mode int given at construction. The mode
 * fixes the limit, picks which field of a work item's constraints matches, and decides how
 * isSatisfied reads the tracker value. Modes 2 and 3 read a NetworkState; modes 0, 1 and any other
 * value read a Boolean. The ThrottleTracker constructor pins mode 1 with its own limit.
 */
package app.loader;

import runtime.Intrinsics;

import android.os.Build;

import app.holder.PackHolder;

import constraints.NetworkState;

import trackers.ConstraintTracker;
import trackers.ThrottleTracker;

// The mode selects which constraint of the spec this controller checks.
public final class ModeConstraintController extends ConstraintController {

    public final int mode;
    public final int limit;

    public ModeConstraintController(ConstraintTracker tracker, int mode) {
        super(tracker);
        Intrinsics.checkNotNullParameter(tracker, "tracker");
        this.mode = mode;
        // Limit by mode: 2 and 3 give 7, 4 gives 9, and anything else, including 0 and 1, gives 6.
        this.limit = switch (mode) {
            case 3, 2 -> 7;
            case 4 -> 9;
            default -> 6;
        };
    }

    @Override
    public int getLimit() {
        // Every branch returns the same field, so the result depends only on what the constructor
        // stored.
        return switch (mode) {
            case 0 -> limit;
            case 1 -> limit;
            case 2 -> limit;
            case 3 -> limit;
            default -> limit;
        };
    }

    @Override
    public boolean matches(PackHolder packHolder) {
        PackHolder pH = packHolder;

        return switch (mode) {
            case 0 -> pH.constraints.requiresCharging;
            case 1 -> pH.constraints.requiresBatteryNotLow;
            case 2 -> {
                var connectedType = pH.constraints.requiredNetworkType == 2;
                yield connectedType;
            }
            case 3 -> {
                var constraints = pH.constraints;

                boolean matchesNetwork = true;
                // Network type 3 always matches, while type 6 matches only on SDK 30 or later; any
                // other type gives false.
                if (constraints.requiredNetworkType != 3 && (Build.VERSION.SDK_INT < 30 || constraints.requiredNetworkType != 6)) {
                    matchesNetwork = false;
                }
                yield matchesNetwork;
            }
            default -> pH.constraints.requiresStorageNotLow;
        };
    }

    @Override
    public boolean isSatisfied(Object value) {
        return switch (mode) {
            // Unboxes the value, so it must be a non-null Boolean; true is returned when that
            // Boolean is false.
            case 0 -> !(boolean) value;
            case 1 -> !(boolean) value;
            case 2 -> {
                var value1 = (NetworkState) value;
                Intrinsics.checkNotNullParameter(value1, "value");
                // From SDK 26 a connected but unvalidated network also gives true; before that,
                // only a missing connection does.
                yield  Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? !value1.isConnected || !value1.isValidated : !value1.isConnected;
            }
            case 3 -> {
                var value1 = (NetworkState) value;
                Intrinsics.checkNotNullParameter(value1, "value");

                // True when disconnected or when the network is metered; only a connected,
                // unmetered network gives false.
                yield !value1.isConnected || value1.isMetered;
            }
            default -> !(boolean) value;
        };
    }

    /**
     * Pins mode 1 with a limit of 5, a value the mode-based constructor never produces.
     */
    public ModeConstraintController(ThrottleTracker tracker) {
        super(tracker);
        Intrinsics.checkNotNullParameter(tracker, "tracker");
        this.mode = 1;
        this.limit = 5;
    }
}
