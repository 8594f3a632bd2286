/*
 * Final PreferenceStore subclass that adds nothing beyond calling super with zero.
 */
package app.ads;

import app.dispatch3.PreferenceStore;

public final class TypefaceHolderFour extends PreferenceStore {
    public TypefaceHolderFour(){
        super(0);
    }
}
