/*
 * Ties a LoadHandle to a lifecycle owner and a dialog. The constructor registers this object as
 * the owner's lifecycle observer. start shows the dialog and then begins the load with a
 * Dispatcher built around this observer. When the owner is destroyed, the load is cancelled.
 * Progress is forwarded through the listener field, which ProgressNotifier reads.
 */
package app.loader2;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.core.Dispatcher;
import app.dialog.DialogUtils;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingDialogObserver implements DefaultLifecycleObserver {
    public final LifecycleOwner lifecycleOwner;
    public final LoadHandle loadHandle;
    public final Handler mainHandler;
    public final Dialog dialog;
    public LoadCallback listener;

    public LoadingDialogObserver(Context context, LifecycleOwner lifecycleOwner, LoadHandle loadHandle, Dialog dialog) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        this.lifecycleOwner = lifecycleOwner;
        this.loadHandle = loadHandle;
        Looper mainLooper = Looper.getMainLooper();
        this.mainHandler = new Handler(mainLooper);
        if (dialog == null) {
            // When no dialog is given, a default one is created from the context.
            dialog = DialogUtils.createDialog(context);
        }
        this.dialog = dialog;
        lifecycleOwner.getLifecycle().removeObserver(this);
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // Cancelling here stops the load from running on after the owner is gone; the dialog is
        // not dismissed here.
        loadHandle.cancel();
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
    }

    public final void start() {
        // The dialog is shown before load is called, so it is already visible when the first
        // callback arrives.
        dialog.show();
        LoadHandle handle = loadHandle;
        Dispatcher dispatcher = new Dispatcher(this, 21);
        handle.load(dispatcher);
    }
}
