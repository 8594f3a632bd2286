/*
 * A Runnable with untyped slots whose meaning depends on kind. Kind 0 sets or clears the service's
 * current event for a key, kind 1 passes a record to a MeasurementService, and any other kind logs
 * a screen view.
 */
package app.events;

import android.os.Bundle;

public final class EventTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object param;
    public final Object params;
    public final long timestamp;
    public final Object value;

    /**
     * The first two arguments are stored crosswise: the param argument goes into value and the
     * value argument into param.
     */
    public EventTask(Object param, Object value, Object owner, Object params, long timestamp, int kind) {
        this.kind = kind;
        this.param = value;
        this.owner = owner;
        this.params = params;
        this.timestamp = timestamp;
        this.value = param;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                String key = (String) this.owner;
                ServiceStub stub = (ServiceStub) this.value;
                String name = (String) this.param;
                // A null name clears the current event only when no key is held or the key
                // matches; if a different key is already held, nothing changes.
                if (name == null) {
                    EventService service = stub.service;
                    service.getWorker().checkOnWorkerThread();
                    String currentKey = service.currentEventKey;
                    if (currentKey == null || currentKey.equals(key)) {
                        service.currentEventKey = key;
                        service.currentEvent = null;
                        return;
                    }
                    return;
                }
                // With a name present, the key and event are replaced no matter which key was held
                // before.
                EventHolder holder = new EventHolder((String) this.params, name, this.timestamp);
                EventService activeService = stub.service;
                activeService.getWorker().checkOnWorkerThread();
                String previousKey = activeService.currentEventKey;
                if (!(previousKey == null || previousKey.equals(key))) {
                }
                activeService.currentEventKey = key;
                activeService.currentEvent = holder;
                return;
            case 1:
                Object payload = this.params;
                long time = this.timestamp;
                ((MeasurementService) this.value).record(time, payload, (String) this.param, (String) this.owner);
                return;
            default:
                // The screen_name and screen_class entries are removed before the bundle is turned
                // into a "screen_view" bundle; a null bundle is passed on as null.
                Bundle bundle = (Bundle) this.param;
                if (bundle != null) {
                    bundle.remove("screen_name");
                    bundle.remove("screen_class");
                }
                ServiceOwner serviceOwner = (ServiceOwner) this.value;
                Bundle screenBundle = serviceOwner.getUtils().createBundle("screen_view", bundle, null, false);
                EventHolder eventHolder = (EventHolder) this.params;
                long eventTime = this.timestamp;
                serviceOwner.logScreenView((EventHolder) this.owner, eventHolder, eventTime, true, screenBundle);
                return;
        }
    }
}
