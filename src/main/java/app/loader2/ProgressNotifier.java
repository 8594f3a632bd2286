/*
 * A no-argument function that passes a fixed progress value to the owner's current listener. It
 * does nothing when no listener is set and returns Unit.
 */
package app.loader2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProgressNotifier extends Lambda implements Function0 {
    public final float progress;
    public final LoadingDialogObserver owner;


    public ProgressNotifier(LoadingDialogObserver loadingDialogObserver, float f) {
        super(0);
        owner = loadingDialogObserver;
        progress = f;
    }

    @Override
    public final Object invoke() {
        LoadCallback loadCallback = owner.listener;
        if (loadCallback != null) {
            loadCallback.onProgress(progress);
        }
        return Unit.INSTANCE;
    }
}
