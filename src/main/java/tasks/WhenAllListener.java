/*
 * Tallies the outcomes of totalCount tasks and completes one aggregate Task once all have
 * reported. Each callback bumps its counter under lock and then calls checkComplete. checkComplete
 * is not locked itself and relies on those callers.
 */
package tasks;

import java.util.concurrent.ExecutionException;

public final class WhenAllListener implements OnSuccessListener, OnFailureListener, CanceledListener {
    public int canceledCount;
    public int failureCount;
    public Exception exception;
    public boolean hasCanceled;
    public final Object lock = new Object();
    public final int totalCount;
    public final Task task;
    public int successCount;

    public WhenAllListener(int i, Task task) {
        this.totalCount = i;
        this.task = task;
    }

    public final void checkComplete() {
        int i = this.successCount;
        int i2 = this.failureCount;
        int i3 = this.canceledCount;
        int i4 = this.totalCount;
        // Because the check is for equality, it fires once, on the report that brings the sum to
        // totalCount; further reports past it don't complete the task again.
        if (i + i2 + i3 == i4) {
            Exception exc = this.exception;
            Task task = this.task;
            // Any failure beats cancellation, which beats success; the exception kept is the last
            // one reported, e.g. "2 out of 5 underlying tasks failed".
            if (exc != null) {
                task.setException(new ExecutionException(this.failureCount + " out of " + i4 + " underlying tasks failed", this.exception));
            } else if (this.hasCanceled) {
                task.setCanceled();
            } else {
                task.setResult(null);
            }
        }
    }

    @Override
    public final void onSuccess2(Object obj) {
        synchronized (this.lock) {
            this.successCount++;
            checkComplete();
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        synchronized (this.lock) {
            this.failureCount++;
            this.exception = exc;
            checkComplete();
        }
    }

    @Override
    public final void onCanceled() {
        synchronized (this.lock) {
            this.canceledCount++;
            this.hasCanceled = true;
            checkComplete();
        }
    }
}
