package app.observer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

import kotlin.Function;

/**
 * Observer that forwards every change to a function; two adapters compare equal when they wrap the
 * same callback, so removing an observer works with a fresh adapter.
 */
public final class ObserverAdapter implements Observer, FunctionAdapter
{
    // Identifies the call site that created this adapter; every variant behaves the same.
    public final int variant;
    public final Function1 callback;

    public ObserverAdapter(Function1 consumer, int variant)
    {
        this.variant = variant;
        this.callback = consumer;
    }

    @Override
    public final void onChanged(Object obj)
    {
        callback.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj)
    {
        boolean bool = false;
        // Only objects that are both an Observer and a FunctionAdapter can be equal; the variant is
        // ignored.
        if(!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) return bool;
        else return Intrinsics.areEqual(callback, ((FunctionAdapter) obj).getFunctionDelegate());
    }

    @Override
    public final Function getFunctionDelegate()
    {
        return callback;
    }

    @Override
    public final int hashCode()
    {
        // Hashes on the callback alone to stay consistent with equals.
        return callback.hashCode();
    }
}
