package app.image.decode;

import app.media.internal.MediaAdapter;
import selection.adapter.SelectionAdapterDelegate;

import kotlin.jvm.functions.Function0;

/**
 * Runs one fixed action on target, chosen by kind. kind and the runtime type of target must match
 * the case below, or the cast throws ClassCastException. Only kind 18 (MediaAdapter's holder
 * tracker) is built; the kinds that nothing in the build constructs (the picker's cache keys and
 * durations, copies of the media store watcher lazies that the picker's Kotlin files hold inline,
 * Coil's decoders) are in AdapterBinding.library.java.
 */
public final class AdapterBinding implements Function0 {

    public final int kind;

    public final Object target;

    public AdapterBinding(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
            switch (this.kind) {
                case 18:
                    {
                        MediaAdapter adapter = (MediaAdapter) this.target;
                        return new SelectionAdapterDelegate(adapter);
                    }
                default:
                    throw new IllegalArgumentException("AdapterBinding kind " + this.kind + " is not in the build");
            }
    }
}
