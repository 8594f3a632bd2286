package app.ads;

import prefs.PreferenceStore;

public final class TypefaceHolderFive extends PreferenceStore {
    public TypefaceHolderFive() {
        super(0);
    }
}
