/*
 * Holds what the type-0 branch of CollectorTask reads to dispatch an event: a backend registry, a
 * scheduler and a shared logger, alongside an executor, transport and event store.
 */
package telemetry.dispatch;

import R9.t_2;

import S9.e_2;

import Y9.d_2;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class TransportDispatcher implements W9.c_2 {
    /**
     * The logger is named after t_2, not after this class.
     */
    public static final Logger LOGGER = Logger.getLogger(t_2.class.getName());
    public final e_2 backend;
    public final Executor executor;
    public final d_2 eventStore;
    public final X9.c_2 transport;
    public final Z9.b_2 scheduler;

    /**
     * Arguments are stored by position: the second fills backend, the third transport and the
     * fourth eventStore, whatever the parameter names say.
     */
    public TransportDispatcher(Executor executor, e_2 eventStore, X9.c_2 backend, d_2 storage, Z9.b_2 scheduler) {
        this.executor = executor;
        this.backend = eventStore;
        this.transport = backend;
        this.eventStore = storage;
        this.scheduler = scheduler;

    }


}
