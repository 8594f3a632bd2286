package app.ads;

import prefs.PreferenceStore;

public final class TypefaceHolderTwo extends PreferenceStore {
    public TypefaceHolderTwo(){
        super(0);
    }

}
