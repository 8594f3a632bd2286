/*
 * Base for constraint checks: a subclass supplies a limit, decides whether a work item's
 * constraints involve it, and evaluates a tracked value, all over one tracker fixed at
 * construction.
 */
package app.loader;

import runtime.Intrinsics;

import app.holder.PackHolder;

import trackers.ConstraintTracker;

public abstract class ConstraintController {
    public final ConstraintTracker tracker;

    public ConstraintController(ConstraintTracker tracker) {
        Intrinsics.checkNotNullParameter(tracker, "tracker");
        this.tracker = tracker;
    }

    public abstract int getLimit();

    public abstract boolean matches(PackHolder packHolder);

    public abstract boolean isSatisfied(Object value);
}
