/*
 * Final PreferenceStore subclass whose constructor only passes zero to the base.
 */
package app.ads;

import app.dispatch3.PreferenceStore;

public final class TypefaceHolderFive extends PreferenceStore {
    public TypefaceHolderFive() {
        super(0);
    }
}
