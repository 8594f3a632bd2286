/*
 * Turns a request into a flow by launching a loading job, built from this loader and the request,
 * in a new scope on the I/O dispatcher, and exposing the launch result as a flow.
 */
package app.request;

import model.Request;
import model.RequestSource;

import runtime.Intrinsics;

import conversion.FlowExtensions;

import flow.Flow;

import coroutines.CoroutineScopes;
import coroutines.Dispatchers;

import scheduling.IoDispatchers;

import context.CoroutineContext;

public final class RequestLoader {
    /**
     * Handed on to each loading job, which receives this loader.
     */
    public final RequestSource source;

    public RequestLoader(RequestSource source) {
        this.source = source;
    }

    public Flow load(Request request) {
        Intrinsics.checkNotNullParameter(request, "request");
        // Read but not used; only touches the dispatcher holder before the I/O dispatcher is taken.
        CoroutineContext context = Dispatchers.context;
        return FlowExtensions.asFlow(CoroutineScopes.launch(CoroutineScopes.create(IoDispatchers.dispatcher), null, new LoadRequest(this, request, null), 3));
    }
}
