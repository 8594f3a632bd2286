/*
 * Runs one of two UI actions chosen by kind. Kind 6 cancels the toast held in
 * ToastHelper.currentToast, builds a new one and lets the callback in extra adjust it. It then
 * arranges hiding, shows the toast and stores it as current. Kind 9 focuses the view in owner,
 * asks the input method manager in payload to show the keyboard and passes true to the callback.
 */
package app.sticker;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.background.BuildInfo;
import app.background.ToastCallback;
import app.background.ToastHelper;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.jvm.functions.Function1;

/**
 * Shared runnable; kind decides how owner, payload and extra are cast, so the constructor
 * arguments must match the chosen kind. Kinds 6 (a toast) and 9 (focus and the soft keyboard) are the
 * app's; the library kinds that R8 merged into this class are in DispatchTask.library.java.
 */
public final class DispatchTask implements Runnable {
    public final int kind;

    public final Object owner;

    public final Object payload;

    public final Object extra;

    public DispatchTask(Object owner, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Shortcut for kind 6 with a fixed message; the callback gets the toast before it is shown.
     */
    public DispatchTask(Context context, Function1 callback) {
        this.kind = 6;
        this.owner = context;
        this.payload = "No valid file exist.";
        this.extra = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 6: {
                Toast toast = ToastHelper.currentToast;
                if (toast != null) {
                    toast.cancel();
                }
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast newToast = Toast.makeText(((Context) this.owner).getApplicationContext(), (CharSequence) this.payload, 0);
                Objects.requireNonNull(newToast);
                ((Function1) this.extra).invoke(newToast);
                // On API 30 and later a toast callback is registered. Earlier versions reschedule
                // the shared hide runnable on the main handler instead, removing any pending post
                // first so only one stays queued.
                if (BuildInfo.isSdkAtLeast(30)) {
                    newToast.addCallback(new ToastCallback(0));
                } else {
                    // A short duration (0) gives 4000 ms and any other value gives 7000 ms.
                    long delay = newToast.getDuration() == 0 ? 4000L : 7000L;
                    Handler handler = BuildInfo.getMainHandler();
                    Lazy hideRunnable = ToastHelper.handlerLazy;
                    handler.removeCallbacks((Runnable) hideRunnable.getValue());
                    BuildInfo.getMainHandler().postDelayed((Runnable) hideRunnable.getValue(), delay);
                }
                newToast.show();
                // Saved so the next kind-6 run can cancel it.
                ToastHelper.currentToast = newToast;
                return;
            }
            case 9: {
                View view = (View) this.owner;
                view.requestFocus();
                ((InputMethodManager) this.payload).showSoftInput(view, 1);
                ((Function1) this.extra).invoke(Boolean.TRUE);
                return;
            }
        }
    }
}
