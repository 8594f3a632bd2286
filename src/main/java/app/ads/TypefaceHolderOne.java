/*
 * Final PreferenceStore subclass; its only code passes zero to the base constructor.
 */
package app.ads;

import app.dispatch3.PreferenceStore;

public final class TypefaceHolderOne extends PreferenceStore {
    public TypefaceHolderOne(){
        super(0);
    }
}
