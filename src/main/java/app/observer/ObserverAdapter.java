package app.observer;

import app.functions.Consumer;

import app.internal.KeyHolder;

import app.internal.Intrinsics;

import androidx.lifecycle.Observer;

import app.core.CallbackKey;

/**
 * Observer that forwards every change to a Consumer; two adapters compare equal when they wrap the
 * same callback, so removing an observer works with a fresh adapter.
 */
public final class ObserverAdapter implements Observer, KeyHolder
{
    // Identifies the call site that created this adapter; every variant behaves the same.
    public final int variant;
    public final Consumer callback;

    public ObserverAdapter(Consumer consumer, int variant)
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
        // Only objects that are both an Observer and a KeyHolder can be equal; the variant is
        // ignored.
        if(!(obj instanceof Observer) || !(obj instanceof KeyHolder)) return bool;
        else return Intrinsics.areEqual(callback, ((KeyHolder) obj).getCallback());
    }

    @Override
    public final CallbackKey getCallback()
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
