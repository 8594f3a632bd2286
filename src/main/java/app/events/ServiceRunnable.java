/*
 * Performs one of two deferred updates, chosen by kind. Kind 0 writes the duration into the
 * primary object's session timeout and logs it. Any other kind passes the duration to applyTime
 * with true, then asks the root's connection to fetch into a new AtomicReference that this code
 * does not keep.
 */
package app.events;

import ads.holder.TypedHolder;

import java.util.concurrent.atomic.AtomicReference;

/** Stores the session timeout (kind 0), or applies a time to the service and refreshes its connection. */
public final class ServiceRunnable implements Runnable {
  public final int kind;
  public final MeasurementService service;

  public final long duration;

  public ServiceRunnable(MeasurementService service, long duration, int kind) {
    this.kind = kind;
    this.duration = duration;
    this.service = service;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        // The service is read through its TypedHolder view to reach getPrimaryObject and
        // getCachedHandle.
        TypedHolder component = this.service;
        component.getPrimaryObject().sessionTimeout.set(this.duration);
        MeasurementLogger logger = component.getCachedHandle();
        logger.channel.log(duration, "Session timeout duration set");
        break;
      case 1:
      default:
        MeasurementService service = this.service;
        service.applyTime(this.duration, true);
        ((AppMeasurementRoot) service.root).getConnection().fetchInto(new AtomicReference<>());

        break;
    }
  }
}
