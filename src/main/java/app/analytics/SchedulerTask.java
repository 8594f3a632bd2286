/*
 * Runnable whose type selects one of three steps on a ScheduledOwner. Type 0 restarts a 10-second
 * delayed prepareFlush, type 1 runs prepareFlush at once and then queues a flush, and other types
 * only run prepareFlush. The owner's pendingFuture holds the delayed task, so the next type 0 run
 * can cancel it.
 */
package app.analytics;

import app.scheduling.ScheduledOwner;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class SchedulerTask implements Runnable {

    public final int type;
    public final ScheduledOwner owner;

    public SchedulerTask(ScheduledOwner scheduledOwner, int i) {
        this.type = i;
        this.owner = scheduledOwner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Type 2 is the task that type 0 schedules to run after 10 seconds
        switch (this.type) {
            case 0:
                ScheduledOwner scheduledOwner = this.owner;
                scheduledOwner.cancelPendingTask();
                // A future that has already finished also passes this check, and cancel has no
                // effect on it. Passing false lets a running task finish rather than interrupting
                // it.
                Future future = (ScheduledFuture) scheduledOwner.pendingFuture;
                if (future != null && !future.isCancelled()) {
                    Future future2 = (ScheduledFuture) scheduledOwner.pendingFuture;
                    future2.cancel(false);
                }
                // Storing the new future means repeated type 0 runs keep pushing prepareFlush
                // back, so it fires only 10 seconds after the last of them.
                scheduledOwner.pendingFuture = ((ScheduledExecutorService) scheduledOwner.executor).schedule(new SchedulerTask(scheduledOwner, 2), 10000, TimeUnit.MILLISECONDS);
                return;
            case 1:
                ScheduledOwner scheduledOwner2 = this.owner;
                scheduledOwner2.cancelPendingTask();
                scheduledOwner2.prepareFlush();
                PollingService pollingService = (PollingService) scheduledOwner2.pollingService;
                // The flush itself runs on the polling service's executor, not on this thread.
                FlushTask flushTask = new FlushTask(pollingService, 1);
                ((ScheduledExecutorService) pollingService.executor).execute(flushTask);
                return;
            default:
                ScheduledOwner scheduledOwner3 = this.owner;
                scheduledOwner3.prepareFlush();
                return;
        }
    }
}
