package rx.core;

import disposables.Disposable;

import validation.Checks;

import java.util.concurrent.TimeUnit;

/**
 * Base for schedulers. Each direct call creates a fresh worker, wraps the runnable in a
 * ScheduledRunnable bound to that worker and returns it as the handle, so the worker is disposed
 * once the task finishes.
 */
public abstract class Scheduler {
    public abstract Worker createWorker();

    static {
        TimeUnit timeUnit = TimeUnit.MINUTES;
        // Reads the drift tolerance property; the converted value is not kept
        timeUnit.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15L));
    }

    public Disposable scheduleDirect(Runnable runnable) {
        // A zero delay asks the worker to run the task without waiting.
        return scheduleDirectDelayed(runnable, 0, TimeUnit.NANOSECONDS);
    }

    public Disposable scheduleDirectDelayed(Runnable runnable, long delay, TimeUnit timeUnit) {
        Worker worker = createWorker();
        // The worker is already created when this check runs, so a null runnable still creates
        // one.
        Checks.requireNonNull(runnable, "run is null");
        ScheduledRunnable scheduledRunnable = new ScheduledRunnable(runnable, worker);
        worker.scheduleDelayed(scheduledRunnable, delay, timeUnit);
        return scheduledRunnable;
    }
}
