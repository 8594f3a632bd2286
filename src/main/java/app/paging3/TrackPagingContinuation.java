/*
 * Suspension frame for TrackSource.page that keeps the source, host and step label. On resume it
 * saves the result, sets the sign bit of label and re-enters page with this frame.
 */
package app.paging3;

import continuations.ContinuationFrame;

import coroutines.Resumable;

/** Continuation for TrackSource.page. */
public final class TrackPagingContinuation extends ContinuationFrame {
    public TrackSource source;
    public TrackHost host;
    public Object result;
    public int label;
    public final TrackSource owner;

    public TrackPagingContinuation(TrackSource trackSource, Resumable continuation) {
        super(continuation);
        this.owner = trackSource;
    }

    @Override
    public final Object resume(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.page(null, this);
    }
}
