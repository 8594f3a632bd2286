/*
 * Final PreferenceStore subclass that just invokes the base constructor with zero.
 */
package app.ads;

import app.dispatch3.PreferenceStore;

public final class TypefaceHolderTwo extends PreferenceStore {
    public TypefaceHolderTwo(){
        super(0);
    }

}
