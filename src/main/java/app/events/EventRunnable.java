/*
 * Captures the arguments of one event-logging call when built and replays them unchanged through
 * MeasurementService.logEvent when run, so the call can be queued or handed to another thread. The
 * three booleans pass through by position, in constructor order.
 */
package app.events;

import android.os.Bundle;

/** Forwards an event to {@link MeasurementService#logEvent}. */
public final class EventRunnable implements Runnable {

  public final String origin;
  public final String eventName;
  public final long timestamp;
  public final Bundle params;

  public final MeasurementService service;

  /**
   * The only constructor sets this to null, so logEvent always receives null as its last argument.
   */
  public final String secondaryName;

  public final boolean flagOne;
  public final boolean flagTwo;

  public final boolean flagThree;

  public EventRunnable(MeasurementService service, String origin, String eventName, long timestampMillis, Bundle params, boolean z, boolean z2, boolean z3) {
    this.origin = origin;
    this.eventName = eventName;
    this.timestamp = timestampMillis;
    this.params = params;
    this.flagOne = z;
    this.flagTwo = z2;
    this.flagThree = z3;
    this.secondaryName = null;
    this.service = service;
  }

  @Override
  public final void run() {
    this.service.logEvent(this.origin, this.eventName, this.timestamp, this.params, this.flagOne, this.flagTwo, this.flagThree, this.secondaryName);
  }
}
