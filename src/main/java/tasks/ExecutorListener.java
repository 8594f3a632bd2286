/*
 * Adapts a task's completion to one of five callbacks and runs the callback's work on a given
 * executor. The constructor used sets kind. onComplete switches on kind: kinds 1 to 3 go through
 * private helpers that filter by outcome, kind 0 reacts only to cancellation, and kind 4 holds a
 * SuccessContinuation and a follow-on Task. Before posting, kinds 0 to 3 check under lock that a
 * listener was supplied and return quietly when it is null.
 */
package tasks;

import com.google.android.gms.internal.ads.X5_2;

import executors.IoExecutor;

import java.util.concurrent.Executor;

import app.tasks.DeferredTask;

// kind selects which listener (or continuation) is wrapped and how completion is dispatched
public final class ExecutorListener implements CompletionListener, OnSuccessListener, OnFailureListener, CanceledListener {
    public final int kind;
    public final Object lock;
    public final Object listener;
    public final Executor executor;

    public ExecutorListener(IoExecutor executor, CanceledListener canceledListener) {
        this.kind = 0;
        this.lock = new Object();
        this.executor = executor;
        this.listener = canceledListener;
    }

    public ExecutorListener(Executor executor, CompleteListener completeListener) {
        this.kind = 1;
        this.lock = new Object();
        this.executor = executor;
        this.listener = completeListener;
    }

    public ExecutorListener(Executor executor, OnFailureListener onFailureListener) {
        this.kind = 2;
        this.lock = new Object();
        this.executor = executor;
        this.listener = onFailureListener;
    }

    public ExecutorListener(Executor executor, OnSuccessListener onSuccessListener) {
        this.kind = 3;
        this.lock = new Object();
        this.executor = executor;
        this.listener = onSuccessListener;
    }

    /**
     * Kind 4 reuses the fields: lock holds the continuation and listener holds the follow-on Task
     * that onSuccess2, onFailure and onCanceled complete.
     */
    public ExecutorListener(Executor executor, SuccessContinuation successContinuation, Task task) {
        this.kind = 4;
        this.executor = executor;
        this.lock = successContinuation;
        this.listener = task;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.kind) {
            case 0:
                // Kind 0 ignores every outcome but cancellation; a successful or failed task
                // returns without posting anything.
                if (task.canceled) {
                    synchronized (this.lock) {
                        if (((CanceledListener) this.listener) == null) {
                            return;
                        }
                    }
                    this.executor.execute(new DeferredTask(this, 16));
                    return;
                }
                return;
            case 1:
                runOnCanceled(task);
                return;
            case 2:
                runOnFailure(task);
                return;
            case 3:
                runOnSuccess(task);
                return;
            default:
                // Kind 4, and any kind above 4, posts a TaskRunnable of kind 1 carrying the
                // finished task, with no null check first.
                this.executor.execute(new TaskRunnable(this, 1, task));
                return;
        }
    }

    @Override
    public void onSuccess2(Object obj) {
        ((Task) this.listener).setResult(obj);
    }

    @Override
    public void onFailure(Exception exc) {
        ((Task) this.listener).setException(exc);
    }

    @Override
    public void onCanceled() {
        ((Task) this.listener).setCanceled();
    }

    /**
     * Serves kind 1: the CompleteListener runs for every outcome, so no success or cancel check
     * comes before the post.
     */
    private final void runOnCanceled(Task task) {
        synchronized (this.lock) {
            if (((CompleteListener) this.listener) == null) {
                return;
            }
        }
        this.executor.execute(new X5_2(this, task, 29, false));
    }

    private final void runOnFailure(Task task) {
        // Only a task that neither succeeded nor was canceled reaches the listener.
        if (task.isSuccessful() || task.canceled) {
            return;
        }
        synchronized (this.lock) {
            if (((OnFailureListener) this.listener) == null) {
                return;
            }
        }
        this.executor.execute(new TaskRunnable(this, 0, task));
    }

    private final void runOnSuccess(Task task) {
        // A task that did not succeed falls through with no dispatch.
        if (task.isSuccessful()) {
            synchronized (this.lock) {
                if (((OnSuccessListener) this.listener) == null) {
                    return;
                }
            }
            this.executor.execute(new ListenerRunnable(this, 0, task));
        }
    }
}
