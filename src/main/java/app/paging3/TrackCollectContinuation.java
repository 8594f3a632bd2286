/*
 * Suspension frame that keeps the host, source and step label for TrackHost.collect between
 * suspensions. On resume it stores the result and re-enters collect with this frame.
 */
package app.paging3;

import continuations.ContinuationFrame;

import coroutines.Resumable;

/** Continuation for TrackHost.collect. */
public final class TrackCollectContinuation extends ContinuationFrame {
    public TrackHost host;
    public TrackSource source;
    public Object result;
    public int label;
    public final TrackHost owner;

    public TrackCollectContinuation(TrackHost trackHost, Resumable continuation) {
        super(continuation);
        this.owner = trackHost;
    }

    @Override
    public final Object resume(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the low 31 bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
