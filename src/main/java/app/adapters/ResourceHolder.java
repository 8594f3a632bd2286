/*
 * Holds one Registration in a final field, so ServiceSetFactory can gather all holders by this
 * class.
 */
package app.adapters;

import registry.Registration;

public final class ResourceHolder {

    public final Registration delegate;

    public ResourceHolder(Registration delegate) {
        this.delegate = delegate;
    }

}
