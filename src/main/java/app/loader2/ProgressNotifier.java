package app.loader2;

import Be.n_2;

import Pe.m_2;

/**
 * A deferred call that sends a fixed progress value to the owner's current listener, if one is set
 * when it runs.
 */
public final class ProgressNotifier extends m_2 implements Oe.a_2 {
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
        return n_2.a;
    }
}
