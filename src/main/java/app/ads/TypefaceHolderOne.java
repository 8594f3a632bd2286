package app.ads;

import prefs.PreferenceStore;

public final class TypefaceHolderOne extends PreferenceStore {
    public TypefaceHolderOne(){
        super(0);
    }
}
