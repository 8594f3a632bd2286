/*
 * Disposable unit that runs tasks. schedule forwards to scheduleDelayed with a zero-nanosecond
 * delay.
 */
package rx.core;

import disposables.Disposable;

import java.util.concurrent.TimeUnit;

public abstract class Worker implements Disposable {
    public Disposable schedule(Runnable runnable) {
        return scheduleDelayed(runnable, 0, TimeUnit.NANOSECONDS);
    }

    public abstract Disposable scheduleDelayed(Runnable runnable, long delay, TimeUnit timeUnit);
}
