/*
 * Exposes two native bitmap routines; the library is loaded once, on the object's first use.
 */
package com.talletia.nativemagicbrush

import android.graphics.Bitmap

object NativeLib {
    external fun makeSmoothShiftedMask(bitmap: Bitmap)

    external fun removeNoise(bitmap: Bitmap,alphaThreshold: Int)

    init {
        System.loadLibrary("nativemagicbrush")
    }
}
