package app.core;

import app.loader2.LoadCallback;
import app.loader2.LoadingDialogObserver;
import app.loader2.ProgressNotifier;

/**
 * One callback class for several owners; kind picks the role. Kind 21 carries a load's progress,
 * result, error and completion from the loading thread to a LoadingDialogObserver on the main
 * thread.
 */
public final class Dispatcher implements LoadCallback {
    public final Object target;
    public final int kind;

    public Dispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onProgress(float progress) {
        switch (kind) {
            case 21:
                LoadingDialogObserver observer = (LoadingDialogObserver) target;
                observer.mainHandler.post(() -> new ProgressNotifier(observer, progress).invoke());
                return;
            default:
        }
    }

    @Override
    public void onResult(Object result) {
        switch (kind) {
            case 21:
                LoadingDialogObserver observer = (LoadingDialogObserver) target;
                observer.mainHandler.post(() -> {
                    // The dialog closes before the listener sees the result.
                    observer.dialog.dismiss();
                    LoadCallback listener = observer.listener;
                    if (listener != null) {
                        listener.onResult(result);
                    }
                    observer.lifecycleOwner.getLifecycle().removeObserver(observer);
                });
                return;
            default:
        }
    }

    @Override
    public void onError(Exception exc) {
        switch (kind) {
            case 21:
                LoadingDialogObserver observer = (LoadingDialogObserver) target;
                observer.mainHandler.post(() -> {
                    observer.dialog.dismiss();
                    LoadCallback listener = observer.listener;
                    if (listener != null) {
                        listener.onError(exc);
                    }
                    observer.lifecycleOwner.getLifecycle().removeObserver(observer);
                });
                return;
            default:
        }
    }

    @Override
    public void onComplete() {
        switch (kind) {
            case 21:
                // As CaseTask kind 13: close the dialog, tell the listener, stop observing.
                LoadingDialogObserver observer = (LoadingDialogObserver) target;
                observer.mainHandler.post(() -> {
                    observer.dialog.dismiss();
                    LoadCallback listener = observer.listener;
                    if (listener != null) {
                        listener.onComplete();
                    }
                    observer.lifecycleOwner.getLifecycle().removeObserver(observer);
                });
                return;
            default:
        }
    }
}
