/*
 * Kind 27 of BackgroundTask (AnimatedTextEditClickListener's WebP export: encode on a background thread, hand the
 * result to the UI executor): it waits for the encoder task (bt), HandlerHolder and the TaskRunnable kind that hands
 * the result on, which the tree lacks; it then goes back into BackgroundTask.java.
 */
package R;

import android.os.Handler;

import com.google.android.gms.internal.ads.bt;

import debug.DebugLogger;

import handlers.HandlerHolder;

import tasks.TaskRunnable;

public final class BackgroundTask implements Runnable {
    public final int kind;
    public Object target;
    public Object source;
    public Object extra;

    /**
     * Unlike the three-object constructor above, this one maps the first argument to target and
     * the next two to source and extra. The boolean only selects this overload and is never
     * stored, so swapping the two constructors silently changes which slot each run case reads.
     */
    public BackgroundTask(Object obj, Object obj2, Object obj3, int i, boolean z) {
        this.kind = i;
        this.source = obj2;
        this.extra = obj3;
        this.target = obj;
    }

    private final void postResult() {
        DebugLogger logger = ((bt) this.source).a();
        ((Handler) ((HandlerHolder) this.target).handler).post(new TaskRunnable(this, 16, logger));
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 27:
                postResult();
                return;
        }
    }
}
