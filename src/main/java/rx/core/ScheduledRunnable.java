/*
 * Wraps a task so that it can be cancelled through the worker that runs it. run records the
 * executing thread, runs the task and then disposes itself.
 */
package rx.core;

import disposables.Disposable;

import schedulers.ExecutorWorker;

public final class ScheduledRunnable implements Disposable, Runnable {
    public final Runnable task;
    public Thread runner;
    public final Worker worker;

    public ScheduledRunnable(Runnable runnable, Worker worker) {
        this.task = runnable;
        this.worker = worker;
    }

    @Override
    public final void dispose() {
        // Disposing from the running thread shuts the executor down instead of disposing the worker
        if (this.runner == Thread.currentThread()) {
            Worker currentWorker = this.worker;
            if (currentWorker instanceof ExecutorWorker) {
                ExecutorWorker executorWorker = (ExecutorWorker) currentWorker;
                if (!executorWorker.disposed) {
                    executorWorker.disposed = true;
                    executorWorker.executor.shutdown();
                    return;
                }
                return;
            }
        }
        this.worker.dispose();
    }

    @Override
    public final void run() {
        this.runner = Thread.currentThread();
        try {
            this.task.run();
        } finally {
            dispose();
            // Cleared only after dispose, so the dispose in the finally block sees the running
            // thread and takes the executor-shutdown branch.
            this.runner = null;
        }
    }
}
