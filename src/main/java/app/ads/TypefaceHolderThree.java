package app.ads;

import prefs.PreferenceStore;

public final class TypefaceHolderThree extends PreferenceStore {
    public TypefaceHolderThree(){
        super(0);
    }
}
