/*
 * A Callable that runs one database query for an appId, eventName and origin. It first calls
 * checkReady on the service and makes sure the EventDatabase is initialized.
 */
package app.events;

import java.util.concurrent.Callable;

public final class QueryTask implements Callable {
    public final int kind;
    public final String appId;
    public final String eventName;
    public final String origin;
    public final ServiceStub owner;

    public QueryTask(ServiceStub task, String appId, String eventName, String origin, int kind) {
        this.kind = kind;
        this.appId = appId;
        this.eventName = eventName;
        this.origin = origin;
        this.owner = task;
    }

    @Override
    public final Object call() {
        // Kinds 0 and 1 run the same queryEntries call, and kind 2 and any other value run the
        // same queryRecords call. The kinds differ in name only, and all of them pass the same
        // three arguments in the same order.
        switch (this.kind) {
            case 0: {
                ServiceStub stub = this.owner;
                stub.service.checkReady();
                EventDatabase database = stub.service.database;
                EventService.ensureInitialized(database);
                return database.queryEntries(this.appId, this.eventName, this.origin);
            }
            case 1: {
                ServiceStub stub = this.owner;
                stub.service.checkReady();
                EventDatabase database = stub.service.database;
                EventService.ensureInitialized(database);
                return database.queryEntries(this.appId, this.eventName, this.origin);
            }
            case 2: {
                ServiceStub stub = this.owner;
                stub.service.checkReady();
                EventDatabase database = stub.service.database;
                EventService.ensureInitialized(database);
                return database.queryRecords(this.appId, this.eventName, this.origin);
            }
            default: {
                ServiceStub stub = this.owner;
                stub.service.checkReady();
                EventDatabase database = stub.service.database;
                EventService.ensureInitialized(database);
                return database.queryRecords(this.appId, this.eventName, this.origin);
            }
        }
    }
}
