/*
 * Suspension frame for TrackHost.load that holds, between suspensions, the host, the image-cache
 * callback, writer and session, the request and its context, a value and a counter. On resume it
 * records the result, flags label and calls the static load with the owner, null for every other
 * input, and this frame.
 */
package app.paging3;

import callbacks.ImageCacheCallback;

import continuations.ContinuationFrame;

import coroutines.Resumable;

import imagecache.ImageCacheSession;
import imagecache.ImageCacheWriter;

import requests.Request;
import requests.RequestContext;

/** Continuation for TrackHost.load. */
public final class TrackLoadContinuation extends ContinuationFrame {
    public TrackHost host;
    public ImageCacheCallback callback;
    public ImageCacheWriter writer;
    public Request request;
    public Object value;
    public RequestContext context;
    public ImageCacheSession session;
    public int count;
    public Object result;
    public int label;
    public final TrackHost owner;

    public TrackLoadContinuation(TrackHost trackHost, Resumable continuation) {
        super(continuation);
        this.owner = trackHost;
    }

    @Override
    public final Object resume(Object obj) {
        this.result = obj;
        // OR-ing in the sign bit keeps the step bits of label as they were.
        this.label |= Integer.MIN_VALUE;
        return TrackHost.load(this.owner, null, null, null, null, null, null, this);
    }
}
