/*
 * A base class for helpers bound to one EventService. Each accessor fetches a component from the
 * service and passes it through ensureInitialized before returning it.
 */
package app.events;

import ads.holder.TypedHolder;

public abstract class ServiceHelper extends TypedHolder {
    public final EventService service;

    public ServiceHelper(EventService service) {
        super(service.host);
        this.service = service;
    }

    public final EventStore getEventStore() {
        EventStore eventStore = this.service.eventStore;
        EventService.ensureInitialized(eventStore);
        return eventStore;
    }

    public final EventDatabase getDatabase() {
        EventDatabase database = this.service.database;
        EventService.ensureInitialized(database);
        return database;
    }

    public final SessionTracker getSessionTracker() {
        SessionTracker sessionTracker = this.service.sessionTracker;
        EventService.ensureInitialized(sessionTracker);
        return sessionTracker;
    }
}
