package app.core;

import app.loader2.LoadCallback;
import app.loader2.LoadingDialogObserver;
import app.loader2.ProgressNotifier;

import java.util.function.Consumer;

/**
 * One callback class for several owners; kind picks the role. Kind 21 carries a load's progress,
 * result, error and completion from the loading thread to a LoadingDialogObserver on the main
 * thread.
 */
public final class Dispatcher implements LoadCallback {
    /**
     * Only kind 21 has a role here. With any other kind, every callback does nothing.
     */
    public final Object target;
    public final int kind;

    public Dispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Closes the dialog before the listener (if any) hears of the end, then stops observing, on
     * the main thread.
     */
    private void finish(Consumer<LoadCallback> tell) {
        // finish is only called for kind 21, so the cast matches the target that kind is given.
        LoadingDialogObserver observer = (LoadingDialogObserver) target;
        observer.mainHandler.post(() -> {
            observer.dialog.dismiss();
            // The listener is read when the posted task runs, not when finish is called, so a
            // listener set in between is the one told.
            LoadCallback listener = observer.listener;
            if (listener != null) {
                tell.accept(listener);
            }
            observer.lifecycleOwner.getLifecycle().removeObserver(observer);
        });
    }

    @Override
    public void onProgress(float progress) {
        switch (kind) {
            case 21:
                LoadingDialogObserver observer = (LoadingDialogObserver) target;
                // progress is captured when the task is posted, so each update shows the value it
                // was sent with, even if a later one is already queued.
                observer.mainHandler.post(() -> new ProgressNotifier(observer, progress).invoke());
                return;
            default:
        }
    }

    @Override
    public void onResult(Object result) {
        // Result, error and completion each end the load: every one dismisses the dialog and stops
        // observing.
        if (kind == 21) {
            finish(listener -> listener.onResult(result));
        }
    }

    @Override
    public void onError(Exception exc) {
        if (kind == 21) {
            finish(listener -> listener.onError(exc));
        }
    }

    @Override
    public void onComplete() {
        if (kind == 21) {
            finish(LoadCallback::onComplete);
        }
    }
}
