/*
 * Holds one value that create returns unchanged, ignoring the Converters, while invoke only
 * dereferences the listener; the position and time arguments of the three-argument constructor are
 * not kept.
 */
package app.media5;

import common.Converters;

import components.ComponentFactory;

import mediautil.SubscriberAction;

public final class ValueHolder implements SubscriberAction, ComponentFactory {

    public final Object value;

    public ValueHolder(PositionInfo positionInfo, Object value, long time) {
        this.value = value;
    }

    @Override
    public Object create(Converters converters) {
        return this.value;
    }

    @Override
    public void invoke(Object obj) {
        ((MetricsListener) obj).getClass();
    }

    public ValueHolder(Object value) {
        this.value = value;
    }
}
