/*
 * Persists a pack id in the SharedPreferences returned by PreferenceStore under KEY_MY_PACK_ID,
 * reading 0 when none is stored. Next to it sits a static, in-memory photo-to-animated flag that
 * is lost when the process ends.
 */
package com.galdafen.droid.minovan.model;

import android.content.Context;
import android.content.SharedPreferences;

import app.dispatch3.PreferenceStore;

public class StickerSaveFromLanding {

    static boolean PHOTO_TO_ANIMATED;

    public static long getPackId(Context context){
        return PreferenceStore.getPreferences(context).getLong("KEY_MY_PACK_ID", 0L);
    }

    public static boolean isPhotoToAnimated() {
        return PHOTO_TO_ANIMATED;
    }

    public static void setPackId(Context context, long id) {
        SharedPreferences.Editor editor = PreferenceStore.getPreferences(context).edit();
        editor.putLong("KEY_MY_PACK_ID", id);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so an immediate getPackId already sees the new id.
        editor.apply();
    }

    public static void setPhotoToAnimated(boolean b) {
        PHOTO_TO_ANIMATED = b;
    }
}
