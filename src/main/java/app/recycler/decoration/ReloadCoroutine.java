/*
 * A coroutine body that calls the adapter's onReload callback once each time it is launched.
 */
package app.recycler.decoration;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ReloadCoroutine extends SuspendLambda implements Function2 {

    public final GifAdapter adapter;
    public ReloadCoroutine(final GifAdapter gifAdapter, final Continuation continuation) {
        super(2, continuation);
        this.adapter=gifAdapter;
    }
    @Override
    public final Object invoke(Object p1, Object p2) {
        final CoroutineScope scope = (CoroutineScope)p1;
        // k builds a fresh instance bound to the caller's continuation, and n then runs the body
        // on that copy rather than on this one.
        final ReloadCoroutine reloadCoroutine = (ReloadCoroutine)this.k((Continuation)p2, scope);
        final Unit unit = Unit.INSTANCE;
        reloadCoroutine.n(unit);
        return unit;
    }


    @Override
    public final Continuation k(final Continuation continuation, final Object o) {
        return new ReloadCoroutine(this.adapter, continuation);
    }

    @Override
    public final Object n(final Object o) {
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Sa.q_2.H(o);
        // The body has no suspension point, so onReload runs synchronously and the call finishes
        // with Unit without ever returning COROUTINE_SUSPENDED.
        this.adapter.onReload.invoke();
        return Unit.INSTANCE;
    }
}
