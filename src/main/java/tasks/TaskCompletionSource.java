/*
 * Owns one Task and completes it: the set methods delegate to the Task, while the try variants do
 * their own first-wins check under the task's lock.
 */
package tasks;

import checks.Precondition;

public final class TaskCompletionSource {
    public final Task task = new Task();

    public final void setException(Exception exception) {
        this.task.setException(exception);
    }

    public final void setResult(Object obj) {
        this.task.setResult(obj);
    }

    public final void trySetException(Exception exception) {
        Task task = this.task;
        task.getClass();
        Precondition.checkNotNull(exception, "Exception must not be null");
        synchronized (task.lock) {
            // Already complete: return silently, keeping the first outcome.
            if (task.complete) {
                return;
            }
            task.complete = true;
            task.exception = exception;
        }
        // listenerQueue.n runs after the lock is released, and only on the call that did the
        // completing.
        task.listenerQueue.n(task);
    }

    public final void trySetResult(Object obj) {
        Task task = this.task;
        synchronized (task.lock) {
            if (task.complete) {
                return;
            }
            task.complete = true;
            task.result = obj;
        }
        task.listenerQueue.n(task);
    }
}
