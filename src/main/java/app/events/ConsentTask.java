/*
 * A Runnable that applies one AppMetadata to the EventService reached through a ServiceStub. The
 * action depends on kind: 0 stores the metadata, 1 refreshes it, and any other value updates
 * consent state. Each branch first calls checkReady on the service.
 */
package app.events;

import checks.Checks;
import com.google.android.gms.internal.measurement.S2_2;

public final class ConsentTask implements Runnable {
    public final int kind;
    public ServiceStub owner;
    public AppMetadata params;

    /**
     * Leaves kind at 0 with owner and params unassigned; both fields must be set before run is
     * called.
     */
    public ConsentTask() {
        kind = 0;
    }

    public ConsentTask(ServiceStub task, AppMetadata params, int kind) {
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
                service.storeMetadata(this.params);
                return;
            case 1:
                ServiceStub stub = this.owner;
                stub.service.checkReady();
                this.owner.service.refreshMetadata(this.params);
                return;
            // Requires the worker thread and a started service. With the UNIFIED_CONSENT flag on,
            // it just stores and processes the metadata. Otherwise it sets app info built from
            // engagementTime and adId, and it reloads the metadata when that info differs from the
            // previous value, unless SKIP_CONSENT_RELOAD is on.
            default:
                ServiceStub currentStub = this.owner;
                currentStub.service.checkReady();
                EventService activeService = currentStub.service;
                AppMetadata params = this.params;
                activeService.getWorker().checkOnWorkerThread();
                activeService.ensureStarted();
                Checks.checkNotEmpty(params.packageName);
                if (activeService.getConfig().isEnabled(null, FlagDefaults.UNIFIED_CONSENT)) {
                    activeService.storeMetadata(params);
                    activeService.processMetadata(params);
                    return;
                }
                AppInfoHolder appInfo = AppInfoHolder.of(params.engagementTime, params.adId);
                String packageName = params.packageName;
                // The previous value is read before setAppInfo overwrites it, because the reload
                // decision below compares against it.
                AppInfoHolder previousInfo = activeService.getAppInfo(packageName);
                activeService.getLogger().verbose.log("Setting storage consent, package, consent", packageName, appInfo);
                activeService.setAppInfo(packageName, appInfo);
                S2_2.a();
                if (!activeService.getConfig().isEnabled(null, FlagDefaults.SKIP_CONSENT_RELOAD)) {
                    if (appInfo.differsFrom(previousInfo)) {
                        activeService.reloadMetadata(params);
                    }
                }
                // appChannel is parsed into a listener, which is stored only when it differs from
                // PackClickListener.DEFAULT.
                PackClickListener listener = PackClickListener.parse(params.appChannel);
                if (!PackClickListener.DEFAULT.equals(listener)) {
                    activeService.getLogger().verbose.log("Setting DMA consent. package, consent", packageName, listener);
                    activeService.setPackClickListener(packageName, listener);
                    return;
                }
                return;
        }
    }
}
