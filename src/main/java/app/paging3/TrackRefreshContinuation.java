/*
 * Suspension frame for TrackHost.refresh that keeps the host, image-cache writer and session,
 * request, request context, a value and a counter across suspensions. Resume stores the incoming
 * result and sets the sign bit of label without touching its lower bits. It then calls refresh
 * again with null for every other argument and this frame.
 */
package app.paging3;

import continuations.ContinuationFrame;

import coroutines.Resumable;

import imagecache.ImageCacheSession;
import imagecache.ImageCacheWriter;

import requests.Request;
import requests.RequestContext;

/** Continuation for TrackHost.refresh. */
public final class TrackRefreshContinuation extends ContinuationFrame {
    public TrackHost host;
    public ImageCacheWriter writer;
    public Request request;
    public Object value;
    public RequestContext context;
    public ImageCacheSession session;
    public int count;
    public Object result;
    public int label;
    public final TrackHost owner;

    public TrackRefreshContinuation(TrackHost trackHost, Resumable continuation) {
        super(continuation);
        this.owner = trackHost;
    }

    @Override
    public final Object resume(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.refresh(null, null, null, null, null, this);
    }
}
