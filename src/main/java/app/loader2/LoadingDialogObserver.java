package app.loader2;

import Pe.j;
import Pe.k_2;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.e_2;
import androidx.lifecycle.u_2;

import app.core.Dispatcher;
import app.dialog.DialogUtils;

/**
 * Shows a loading dialog and ties a load to a lifecycle so the load is cancelled when the owner is
 * destroyed.
 */
public final class LoadingDialogObserver implements e_2 {
    public final u_2 lifecycleOwner;
    public final LoadHandle loadHandle;
    public final Handler mainHandler;
    public final Dialog dialog;
    public LoadCallback listener;

    public LoadingDialogObserver(Context context, u_2 lifecycleOwner, LoadHandle loadHandle, Dialog dialog) {
        k_2.f(context, "context");
        k_2.f(lifecycleOwner, "lifecycleOwner");
        this.lifecycleOwner = lifecycleOwner;
        this.loadHandle = loadHandle;
        Looper mainLooper = Looper.getMainLooper();
        this.mainHandler = new Handler(mainLooper);
        if (dialog == null) {
            // Without a supplied dialog a default one is built from the context.
            dialog = DialogUtils.createDialog(context);
        }
        this.dialog = dialog;
        // Removing before adding keeps the observer registered only once.
        lifecycleOwner.getLifecycle().c(this);
        lifecycleOwner.getLifecycle().a(this);
    }

    @Override
    public final void b(u_2 owner) {
        k_2.f(owner, "owner");
    }

    @Override
    public final void d(u_2 owner) {
        j.c(owner);
    }

    @Override
    public final void onDestroy(u_2 owner) {
        // Cancelling here stops background work from reporting to a destroyed owner.
        loadHandle.cancel();
    }

    @Override
    public final void h(u_2 owner) {
    }

    @Override
    public final void onStart(u_2 owner) {
        k_2.f(owner, "owner");
    }

    @Override
    public final void onStop(u_2 owner) {
    }

    /**
     * The dialog is shown before the load starts so it is visible during the first progress
     * update.
     */
    public final void start() {
        dialog.show();
        LoadHandle handle = loadHandle;
        Dispatcher dispatcher = new Dispatcher(this, 21);
        handle.load(dispatcher);
    }
}
