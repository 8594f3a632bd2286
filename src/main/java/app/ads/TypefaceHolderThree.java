/*
 * Final PreferenceStore subclass whose sole constructor forwards zero to PreferenceStore.
 */
package app.ads;

import app.dispatch3.PreferenceStore;

public final class TypefaceHolderThree extends PreferenceStore {
    public TypefaceHolderThree(){
        super(0);
    }
}
