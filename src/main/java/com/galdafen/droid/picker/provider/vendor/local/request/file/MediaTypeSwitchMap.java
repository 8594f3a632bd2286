/*
 * Builds a table indexed by MediaType ordinal that holds 1 for IMAGE, 2 for VIDEO and 3 for AUDIO,
 * leaving 0 for any other constant.
 */
package com.galdafen.droid.picker.provider.vendor.local.request.file;

import com.galdafen.droid.picker.provider.media.params.MediaType;

// Ordinal lookup table used by switches over MediaType.
public abstract class MediaTypeSwitchMap {
    public static final int[] $SwitchMap$com$galdafen$droid$picker$provider$media$params$MediaType;

    static {
        int[] is = new int[MediaType.values().length];
        // Each entry has its own try, so a constant missing at run time raises NoSuchFieldError
        // for that entry alone and the rest still get filled.
        try {
            is[MediaType.IMAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[MediaType.VIDEO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[MediaType.AUDIO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$galdafen$droid$picker$provider$media$params$MediaType = is;
    }
}
