/*
 * Forwards outcomes into a follow-on Task: onSuccess2, onFailure and onCanceled set its result,
 * exception or cancellation directly. onComplete does not call the stored Continuation itself.
 * Instead it posts to the executor a runnable built from this listener and the finished task, and
 * kind decides the runnable's type.
 */
package tasks;

import com.google.android.gms.internal.ads.R5_2;
import com.google.android.gms.internal.ads.X5_2;

import java.util.concurrent.Executor;

public final class ForwardingListener implements CompletionListener, OnSuccessListener, OnFailureListener, CanceledListener {
    public final int kind;
    public final Executor executor;
    public final Continuation continuation;
    public final Task task;

    public ForwardingListener(Executor executor, Continuation continuation, Task task, int kind) {
        this.kind = kind;
        this.executor = executor;
        this.continuation = continuation;
        this.task = task;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.kind) {
            // Only kind 0 gets an X5_2; every other kind value gets an R5_2.
            case 0:
                X5_2 x52 = new X5_2(this, task, 28, false);
                this.executor.execute(x52);
                break;
            default:
                R5_2 r52 = new R5_2(this, task, 29, false);
                this.executor.execute(r52);
                break;
        }
    }

    @Override
    public void onSuccess2(Object obj) {
        this.task.setResult(obj);
    }

    @Override
    public void onFailure(Exception exc) {
        this.task.setException(exc);
    }

    @Override
    public void onCanceled() {
        this.task.setCanceled();
    }
}
