/*
 * A Runnable that clears ToastHelper.currentToast when taskId is 0; for any other taskId, run does
 * nothing.
 */
package app.background;

public final class PeriodicCacheTask implements Runnable {
    public final int taskId;

    public PeriodicCacheTask(int i) {
        this.taskId = i;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                ToastHelper.currentToast = null;
                return;
            default:
                return;
        }
    }
}
