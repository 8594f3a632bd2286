/*
 * A base class for service helpers that may be initialized once. It updates the EventService
 * counters for created and initialized helpers.
 */
package app.events;

public abstract class InitializableHelper extends ServiceHelper {
    public boolean initialized;

    public InitializableHelper(EventService eventService) {
        super(eventService);
        eventService.createdHelperCount++;
    }

    public abstract boolean onInitialize();

    public final void checkInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /**
     * The flag and the counter change only after onInitialize returns, so if onInitialize throws,
     * the helper stays uninitialized.
     */
    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        onInitialize();
        this.service.initializedHelperCount++;
        this.initialized = true;
    }
}
