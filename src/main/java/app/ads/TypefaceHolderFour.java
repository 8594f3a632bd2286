package app.ads;

import prefs.PreferenceStore;

public final class TypefaceHolderFour extends PreferenceStore {
    public TypefaceHolderFour(){
        super(0);
    }
}
