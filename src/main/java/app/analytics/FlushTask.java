/*
 * Runnable that flushes a PollingService on whatever thread runs it. SchedulerTask posts it to the
 * service's own executor.
 */
package app.analytics;

public final class FlushTask implements Runnable {

    public final int type;
    public final PollingService service;

    public FlushTask(PollingService pollingService, int i) {
        this.type = i;
        this.service = pollingService;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both branches call flush, so the type value does not change what a run does.
        switch (this.type) {
            case 0:
                PollingService pollingService = this.service;
                pollingService.flush();
                return;
            default:
                PollingService pollingService2 = this.service;
                pollingService2.flush();
                return;
        }
    }
}
