/*
 * Boolean preference over a shared-preferences store. It is read once lazily and cached, and
 * writes update both the store and the cache.
 */
package app.events;

import android.content.SharedPreferences;

import app.util.Checks;

public final class PrefBoolean {
    public final boolean defaultValue;
    public boolean loaded;
    public final String key;
    public final PreferenceStore store;
    public boolean value;

    public PrefBoolean(PreferenceStore store, String key, boolean defaultValue) {
        this.store = store;
        Checks.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final boolean getValue() {
        // The first call loads the stored value, or defaultValue if the key is absent; later calls
        // return the cache.
        if (!loaded) {
            loaded = true;
            this.value = this.store.getPreferences().getBoolean(this.key, this.defaultValue);
        }
        return this.value;
    }

    public final void setValue(boolean value) {
        SharedPreferences.Editor edit = this.store.getPreferences().edit();
        edit.putBoolean(this.key, value);
        // apply persists in the background, and the cache is set right after.
        edit.apply();
        this.value = value;
    }
}
