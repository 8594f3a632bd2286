/*
 * Defers one of two actions, chosen by the constructor that built it. The MeasurementService
 * constructor sets kind 0: run applies the AppInfo, dispatches it with the stored time and flag,
 * then finishes it with the callback holder. The ServiceOwner constructor sets kind 1: run hands
 * both EventHolders, the time and the flag to replaceHolder, with null as the last argument.
 */
package app.events;

/** Applies a pair of holders to its owner; kind 0 for a {@link MeasurementService}, 1 for a {@link ServiceOwner}. */
public final class PairRunnable implements Runnable {
    public final int kind;

    public final Object first;
    public final Object second;

    public final long time;

    public final boolean flag;

    public final ServiceComponent owner;

    public PairRunnable(ServiceOwner owner, EventHolder eventHolder, EventHolder eventHolder2, long timeMillis, boolean persisted) {
        this.kind = 1;
        this.first = eventHolder;
        this.second = eventHolder2;
        this.time = timeMillis;
        this.flag = persisted;
        this.owner = owner;
    }

    public PairRunnable(MeasurementService service, AppInfoHolder appInfo, long time, boolean setupNeeded, AppInfoHolder callback) {
        this.kind = 0;
        this.first = appInfo;
        this.time = time;
        this.flag = setupNeeded;
        this.second = callback;
        this.owner = service;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The casts are valid because only the MeasurementService constructor sets kind 0
                // and stores AppInfoHolders in first and second.
                MeasurementService service = (MeasurementService) owner;
                AppInfoHolder appInfo = (AppInfoHolder) first;
                service.applyInfo(appInfo);
                // The fourth argument is false here, while SetupRunnable passes true to the same
                // call.
                MeasurementService.dispatchInfo(service, (AppInfoHolder) this.first, this.time, false, this.flag);
                MeasurementService.finishInfo(service, appInfo, (AppInfoHolder) this.second);
                break;
            case 1:
            default:
                ((ServiceOwner) this.owner).replaceHolder((EventHolder) this.first, (EventHolder) this.second, this.time, this.flag, null);
        }
    }
}
