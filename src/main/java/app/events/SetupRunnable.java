/*
 * Applies an AppInfo to the service, may apply a timeout, then dispatches and finishes the info.
 * The steps mirror PairRunnable kind 0, but this class passes true as the dispatch's fourth
 * argument and carries a separate event time.
 */
package app.events;

import com.google.android.gms.internal.measurement.S2_2;

public final class SetupRunnable implements Runnable {

  public final AppInfoHolder appInfo;
  public final long timeout;
  public final long eventTime;
  public final boolean flag;

  public final AppInfoHolder callback;
  public final MeasurementService service;

  public SetupRunnable(MeasurementService service, AppInfoHolder appInfo, long timeoutDurationMillis, long eventTimeMillis, boolean z, AppInfoHolder callback) {
    this.appInfo = appInfo;
    this.timeout = timeoutDurationMillis;
    this.eventTime = eventTimeMillis;
    this.flag = z;
    this.callback = callback;

    this.service = service;
  }

  @Override
  public final void run() {
    MeasurementService service = this.service;
    AppInfoHolder appInfo = this.appInfo;

    service.applyInfo(appInfo);

    S2_2.a();
    // applyTime runs only when the time-gate flag reads as disabled for a null app id. When the
    // flag is enabled, the stored timeout is not used.
    if (!((AppMeasurementRoot) service.root).eventStore.isEnabled(null, FlagDefaults.timeGateFlag)) {
      service.applyTime(this.timeout, false);
    }

    MeasurementService.dispatchInfo(service, this.appInfo, this.eventTime, true, this.flag);
    MeasurementService.finishInfo(service, appInfo, this.callback);
  }
}
