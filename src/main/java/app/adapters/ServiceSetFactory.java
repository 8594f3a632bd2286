/*
 * Creates a TaggedDelegate wrapping the set of every ResourceHolder the container returns; the
 * factory keeps no state, so the single INSTANCE is shared.
 */
package app.adapters;

import container.ServiceContainer;

import factory.ServiceFactory;

import java.util.Set;

public final class ServiceSetFactory implements ServiceFactory {

    public static final ServiceSetFactory INSTANCE = new ServiceSetFactory();

    @Override
    public final Object create(ServiceContainer container) {
        Set resourceHolders = container.getAll(ResourceHolder.class);
        return new TaggedDelegate(resourceHolders);
    }
}
