/*
 * A Runnable that sends one AppMetadata to the EventService behind a ServiceStub after calling
 * checkReady. Kind 0 processes the metadata and any value above 1 reloads it.
 */
package app.events;

import checks.Checks;

public final class DispatchTask implements Runnable {
    public final int kind;
    public ServiceStub owner;
    public AppMetadata params;

    public DispatchTask() {
        kind = 0;
    }

    public DispatchTask(ServiceStub task, AppMetadata params, int kind) {
        this.kind = kind;
        this.params = params;
        this.owner = task;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                EventService service = this.owner.service;
                service.checkReady();
                service.processMetadata(this.params);
                return;
            // Before registering, it confirms it is on the worker thread, makes sure the service
            // has started and checks that packageName is not empty.
            case 1:
                ServiceStub stub = this.owner;
                stub.service.checkReady();
                EventService activeService = stub.service;
                activeService.getWorker().checkOnWorkerThread();
                activeService.ensureStarted();
                AppMetadata params = this.params;
                Checks.checkNotEmpty(params.packageName);
                activeService.registerMetadata(params);
                return;
            default:
                ServiceStub currentStub = this.owner;
                currentStub.service.checkReady();
                this.owner.service.reloadMetadata(this.params);
                return;
        }
    }
}
