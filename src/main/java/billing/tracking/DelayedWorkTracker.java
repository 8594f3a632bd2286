/*
 * Holds a StrokeState, a ShadowParams and WorkSettings given at construction, plus an empty map,
 * pendingWork, and a log tag built by WorkLog.tag.
 */
package billing.tracking;

import work.WorkLog;
import work.WorkSettings;

import state.StrokeState;

import common.ShadowParams;

import java.util.HashMap;

public final class DelayedWorkTracker {
    public static final String TAG = WorkLog.tag("DelayedWorkTracker");
    public final StrokeState client;
    public final ShadowParams store;
    public final WorkSettings settings;
    /**
     * Starts empty and, being final, is never replaced by another map.
     */
    public final HashMap pendingWork = new HashMap();

    public DelayedWorkTracker(StrokeState client, ShadowParams store, WorkSettings settings) {
        this.client = client;
        this.store = store;
        this.settings = settings;
    }
}
