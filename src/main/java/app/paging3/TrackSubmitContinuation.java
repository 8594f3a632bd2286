/*
 * Suspension frame for the static TrackHost.submit that keeps the host, the request, two plain
 * values and four ValueRef holders between suspensions. Resume saves the result, sets the sign bit
 * of label, and calls submit with the owner, four null arguments and this frame.
 */
package app.paging3;

import runtime.ValueRef;

import continuations.ContinuationFrame;

import coroutines.Resumable;

import requests.Request;

/** Continuation for TrackHost.submit. */
public final class TrackSubmitContinuation extends ContinuationFrame {
    public TrackHost host;
    public Request request;
    public Object firstValue;
    public Object secondValue;
    public ValueRef firstRef;
    public ValueRef secondRef;
    public ValueRef thirdRef;
    public ValueRef fourthRef;
    public Object result;
    public int label;
    public final TrackHost owner;

    public TrackSubmitContinuation(TrackHost trackHost, Resumable continuation) {
        super(continuation);
        this.owner = trackHost;
    }

    @Override
    public final Object resume(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return TrackHost.submit(this.owner, null, null, null, null, this);
    }
}
