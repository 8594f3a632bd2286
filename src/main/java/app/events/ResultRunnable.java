/*
 * Reads one value from the app's event store for the current app id and publishes it in a shared
 * AtomicReference. Kind 0 uses readFlag with the primary flag, and any other kind uses
 * readFlagSetting with the secondary flag. Each path holds the reference's monitor and calls
 * notify in a finally block, so a thread waiting on that reference wakes even when the read
 * throws.
 */
package app.events;

import java.util.concurrent.atomic.AtomicReference;

/** Reads a flag value for the current app id into a shared reference and wakes its waiter. */
public final class ResultRunnable implements Runnable {
  public final int result;
  public final MeasurementService service;
  public final AtomicReference sink;

  public ResultRunnable(MeasurementService service, AtomicReference atomicReference, int kind) {
    this.result = kind;
    this.sink = atomicReference;
    this.service = service;
  }

  private final void fetchAppId() {
    synchronized (this.sink) {
      try {
        AtomicReference target = this.sink;
        AppMeasurementRoot root = (AppMeasurementRoot) this.service.root;
        EventStore store = root.eventStore;
        String appId = root.getIdentity().getAppId();
        // getClass throws NullPointerException if the store is null, so the failure happens before
        // readFlag is called.
        store.getClass();
        target.set(store.readFlag(appId, FlagDefaults.primaryFlag));
      } finally {
        this.sink.notify();
      }

    }
  }

  @Override
  public final void run() {
    switch (this.result) {
      case 0:
        this.fetchAppId();
        break;
      case 1:
      default:
        synchronized (this.sink) {
          try {
            AtomicReference target = this.sink;
            AppMeasurementRoot root = (AppMeasurementRoot) this.service.root;
            target.set(root.eventStore.readFlagSetting(root.getIdentity().getAppId(), FlagDefaults.secondaryFlag));
          } finally {
            this.sink.notify();
          }
        }

        break;
    }
  }
}
