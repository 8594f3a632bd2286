/*
 * Resumption object for CachedLoaderViewModel.getOrLoadPrimary. invokeSuspend records the resumed
 * value, sets the top bit of resultFlags, and calls getOrLoadPrimary again with null arguments and
 * itself. Nothing here writes key or stateRef.
 */
package app.state2;

import app.context.Continuation;

import continuations.SuspendingContinuation;

public final class FirstStepContinuation extends SuspendingContinuation {
    public Object result;
    public int resultFlags;
    public final CachedLoaderViewModel owner;

    public String key;
    public CachedLoaderViewModel stateRef;

    public FirstStepContinuation(CachedLoaderViewModel owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.resultFlags |= Integer.MIN_VALUE;
        return this.owner.getOrLoadPrimary(null, null, this);
    }
}
